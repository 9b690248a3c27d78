/*
 * Wraps a list of DossierData entries that starts empty rather than null.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

import java.util.ArrayList;
import java.util.List;

public class Dossier {
    public List<DossierData> data = new ArrayList<>();
}
