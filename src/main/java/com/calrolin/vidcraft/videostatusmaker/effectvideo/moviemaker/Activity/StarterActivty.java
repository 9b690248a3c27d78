/*
 * Entry screen that empties the app cache directory, then routes onward after a one-second delay.
 * Most cases go to Splashactivity with every incoming extra copied over; an external ACTION_VIEW
 * for the "url" extra is the other route. Every branch calls finish(), so this screen does not
 * stay on the back stack. deleteRecursive does the cache wipe depth-first.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;

import java.io.File;

public class StarterActivty extends AppCompatActivity {



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_starter_activty);

    // Any failure while clearing the cache is swallowed so startup still continues.
    try {
      File cacheDirectory = this.getCacheDir();


      if (cacheDirectory != null && cacheDirectory.isDirectory()) {

        // deleteRecursive also removes the cache directory itself once it is empty, and stops at
        // the first entry it cannot delete.
        deleteRecursive(cacheDirectory);


      }

    } catch (Exception e) {

    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Change status bar color
      Window window = getWindow();
      View decor = getWindow().getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      int flags = window.getDecorView().getSystemUiVisibility();
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_color));
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      window.getDecorView().setSystemUiVisibility(flags);
    }
    // The Handler is created on the main thread, so run() executes there 1000 ms later.
    new Handler().postDelayed(new Runnable() {

      public void run() {
        try {
          if (getIntent().getExtras() != null) {
            String message = getIntent().getExtras().getString("key");
            String url = getIntent().getExtras().getString("url");
            String live = getIntent().getExtras().getString("live", null);


            // "key" is checked first, and a non-empty value goes to Splashactivity. The url branch
            // is reached only when "key" is present but empty. If "key" is absent, getString
            // returns null and isEmpty() throws, which the catch below turns into the
            // Splashactivity route.
            if (!message.isEmpty()) {
              Intent i = new Intent(StarterActivty.this, Splashactivity.class).putExtras(getIntent());
              startActivity(i);
              finish();
            } else if (!url.isEmpty()) {
              Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
              startActivity(browserIntent);
              finish();
            } else {
              Intent i = new Intent(StarterActivty.this, Splashactivity.class).putExtras(getIntent());
              startActivity(i);
              finish();

            }

          } else {
            Intent i = new Intent(StarterActivty.this, Splashactivity.class).putExtras(getIntent());
            startActivity(i);
            finish();
          }

        } catch (Exception ex) {
          Intent i = new Intent(StarterActivty.this, Splashactivity.class).putExtras(getIntent());
          startActivity(i);
          finish();

        }
      }
    }, 1000);


  }


  /**
   * Children are deleted before their parent because File.delete() fails on a non-empty directory.
   * A path that is neither file nor directory, such as one that does not exist, returns false. A
   * failing child aborts the walk and leaves the remaining entries in place.
   */
  public static boolean deleteRecursive(File path) {
    if (path.isDirectory()){
      String[] files = path.list();
      for (int i=0;i<files.length;i++){
        boolean success =  deleteRecursive(new File(path,files[i]));
        if(!success)
          return false;
      }
      return path.delete();

    }
    else if(path.isFile()){

      return path.delete();
    }
    else
      return false;
  }

}
