/*
 * Builds a fixed four-image effect configuration as a JSON string and deserializes it with Gson
 * into an EffectMaster. The result is published through the static DataHolder.commandConfig, so it
 * outlives this activity. The same string is also parsed with org.json. The layout is set before
 * any of this runs.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.EffectMaster;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataHolder;

public class SagetActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_saget);

    // The JSON lists image1.jpg to image4.jpg, each 540x960 with a 9:16 aspect and "-i" before it,
    // plus combined.mp4 as an initial input. Output is 540x960 for 30 seconds, matched by the "-t"
    // "30" pair under "d". In the filter string, input [0] is split and cropped into a left half
    // (color) and a right half (alpha), and inputs 1 to 4 are scaled to 540x960. Their frame
    // counts 25*9, 25*8, 25*8 and 25*5 total 750, and 9+8+8+5 is 30, the duration, so these must
    // change together. Brace tokens such as {dashcode} stay verbatim.
    String CONFIG_JSON = "{\n" +
            "\t\"images\": [{\n" +
            "\t\t\t\"name\": \"image1.jpg\",\n" +
            "\t\t\t\"w\": 540,\n" +
            "\t\t\t\"h\": 960,\n" +
            "\t\t\t\"prefix\": [\n" +
            "\t\t\t\t\"-i\"\n" +
            "\t\t\t],\n" +
            "\t\t\t\"postfix\": [\n" +
            "\n" +
            "\t\t\t],\n" +
            "            \"aspect\": {\n" +
            "                \"x\": 9,\n" +
            "                \"y\": 16\n" +
            "            }\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"name\": \"image2.jpg\",\n" +
            "\t\t\t\"w\": 540,\n" +
            "\t\t\t\"h\": 960,\n" +
            "\t\t\t\"prefix\": [\n" +
            "\t\t\t\t\"-i\"\n" +
            "\t\t\t],\n" +
            "\t\t\t\"postfix\": [\n" +
            "\n" +
            "            ],\n" +
            "            \"aspect\": {\n" +
            "                \"x\": 9,\n" +
            "                \"y\": 16\n" +
            "            }\n" +
            "\t\t},\n" +
            "        {\n" +
            "            \"name\": \"image3.jpg\",\n" +
            "            \"w\": 540,\n" +
            "            \"h\": 960,\n" +
            "            \"prefix\": [\n" +
            "                \"-i\"\n" +
            "            ],\n" +
            "            \"postfix\": [\n" +
            "                \n" +
            "            ],\n" +
            "            \"aspect\": {\n" +
            "                \"x\": 9,\n" +
            "                \"y\": 16\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"image4.jpg\",\n" +
            "            \"w\": 540,\n" +
            "            \"h\": 960,\n" +
            "            \"prefix\": [\n" +
            "                \"-i\"\n" +
            "            ],\n" +
            "            \"postfix\": [\n" +
            "                \n" +
            "            ],\n" +
            "            \"aspect\": {\n" +
            "                \"x\": 9,\n" +
            "                \"y\": 16\n" +
            "            }\n" +
            "        }\n" +
            "\t],\n" +
            "\t\"initial_inputs\": [{\n" +
            "\t\t\"name\": \"combined.mp4\",\n" +
            "\t\t\"prefix\": [\n" +
            "\t\t\t\"-i\"\n" +
            "\t\t],\n" +
            "\t\t\"postfix\": [\n" +
            "\n" +
            "\t\t]\n" +
            "\t}],\n" +
            "\t\"video\": {\n" +
            "        \"w\": 540,\n" +
            "\t\t\"h\": 960,\n" +
            "\t\t\"duration\": 30\n" +
            "\t},\n" +
            "\t\"e\": [],\n" +
            "    \"m\": [\"{system}\"],\n" +
            "    \"r\":[\"[0]split=2[color][alpha]; [color]crop=iw/2:ih:0:0[color]; [alpha]crop=iw/2:ih:iw/2:0[alpha]; [color][alpha]{systembeta}[ovrly]; [1]scale=540:960,{sarlog}=1[1_scalled]; [2]scale=540:960,{sarlog}=1[2_scalled]; [3]scale=540:960,{sarlog}=1[3_scalled]; [4]scale=540:960,{sarlog}=1[4_scalled]; [1_scalled]{alphaversion}=z='if(lte(zoom,1.0),1.2,max(1.001,zoom-0.0015))':d=25*9:s=540x960,{scancode}=t=out:st=9:d=1[v1]; [2_scalled]{alphaversion}=z='if(lte(zoom,1.0),1.1,max(1.001,zoom-0.0015))':d=25*8:s=540x960,{scancode}=t=in:st=0:d=1,{scancode}=t=out:st=8:d=1[v2]; [3_scalled]{alphaversion}=z='if(lte(zoom,1.0),1.1,max(1.001,zoom-0.0015))':d=25*8:s=540x960,{scancode}=t=in:st=0:d=1,{scancode}=t=out:st=8:d=1[v3]; [4_scalled]{alphaversion}=z='if(lte(zoom,1.0),1.1,max(1.001,zoom-0.0015))':d=25*5:s=540x960,{scancode}=t=in:st=0:d=1,{scancode}=t=out:st=5:d=1[v4]; [v1][v2][v3][v4]{syscon}=n=4:v=1:a=0,format=yuv420p[concatenated_video]; [concatenated_video][ovrly]{logdash}=0:0[base_video]\"],\n" +
            "\t\"n\": [\"-pix_fmt\",\"yuv420p\",\"-profile:v\",\"baseline\"],\n" +
            "    \"q\": [],\n" +
            "    \"s\": [],\n" +
            "\t\"o\": [\"{dashcode}\",\"[base_video]\"],\n" +
            "\t\"p\": [\"{dashcode}\",\"6:a\"],\n" +
            "\t\"c\": [\"{dashcode}\",\"0:a\"],\n" +
            "    \"h\": [\"{dashcode}\",\"5:a\"],\n" +
            "    \"g\": [\"-c:a\",\"copy\",\"-acodec\",\"aac\"],\n" +
            "\t\"d\": [\"-t\",\"30\"],\n" +
            "\t\"f\": [],\n" +
            "\t\"l\": []\n" +
            "}\n";


    // Gson maps keys by name onto EffectMaster fields and skips keys with no matching field. The
    // stored config replaces any earlier one. A malformed string makes Gson throw here, uncaught,
    // before the org.json parse below runs.
    DataHolder.commandConfig = new Gson().fromJson(CONFIG_JSON, EffectMaster.class);
    JSONObject object = null;
    try {
      // A JSONException from org.json is only printed and leaves object null. The EffectMaster
      // already stored above is unaffected.
      object = new JSONObject(CONFIG_JSON);
    } catch (JSONException e) {
      e.printStackTrace();
    }


    new ArrayList<>();


    String outputFile = Environment.getExternalStorageDirectory()+"/ENDGAME.mp4";

  }
}
