package unnamed;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.CategoryModel;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.Dossier;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.EffectMaster;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.HotAppData;

/**
 * Data loaded by one screen and read by the next.
 */
public class DataHolder {

    public static CategoryModel categoryResponse;
    public static Dossier dossierResponse;
    public static HotAppData hotApps;
    public static EffectMaster commandConfig;

    /**
     * Quotes an ffmpeg argument that holds a space or a quote, so that it stays one argument when
     * the command is joined with spaces and split again.
     */
    public static String quoteArg(String arg) {
        if (!arg.isEmpty() && arg.indexOf(' ') < 0 && arg.indexOf('"') < 0 && arg.indexOf('\'') < 0) {
            return arg;
        }
        if (arg.indexOf('"') < 0) {
            return "\"" + arg + "\"";
        }
        if (arg.indexOf('\'') < 0) {
            return "'" + arg + "'";
        }
        return "\"" + arg.replace("\"", "\\\"") + "\"";
    }
}
