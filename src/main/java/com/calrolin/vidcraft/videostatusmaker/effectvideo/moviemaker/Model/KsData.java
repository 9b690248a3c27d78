/*
 * Holds five fields of two inner types: O has two ints and a float k, and A has two ints and an
 * integer list k.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

import java.util.ArrayList;
import java.util.List;

public class KsData {
    public class O{
        public int a;
        public int ix;
        public float k;
    }
    public class A{
        public int a;
        public int ix;
        public List<Integer> k = new ArrayList<>();
    }
    public A a;
    public O o;
    public A p;
    public O r;
    public A s;
}
