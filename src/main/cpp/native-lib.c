/* native-lib: the template download URL that MainActivity.setDosier keeps, the paths derived from it,
 * and the app's own fixed values (zip password, template JSON names, template list keys). */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_com_calrolin_vidcraft_videostatusmaker_effectvideo_moviemaker_MainActivity_##name

static char *dosier = NULL;

static jstring str(JNIEnv *env, const char *s) {
    return (*env)->NewStringUTF(env, s ? s : "");
}

JNIEXPORT void JNICALL FN(setDosier)(JNIEnv *env, jclass cls, jobject activity, jstring url) {
    const char *s = url ? (*env)->GetStringUTFChars(env, url, NULL) : NULL;
    free(dosier);
    dosier = s ? strdup(s) : NULL;
    if (s) (*env)->ReleaseStringUTFChars(env, url, s);
}

JNIEXPORT jstring JNICALL FN(stringFromJNI)(JNIEnv *env, jclass cls, jobject activity) {
    return str(env, dosier);
}

/* The last path segment of the kept URL, without its query. */
JNIEXPORT jstring JNICALL FN(getFileName)(JNIEnv *env, jclass cls, jobject activity) {
    if (!dosier) return str(env, "");
    size_t end = strcspn(dosier, "?#");
    const char *start = dosier;
    for (size_t i = 0; i < end; i++) if (dosier[i] == '/') start = dosier + i + 1;
    char *name = strndup(start, end - (start - dosier));
    jstring result = str(env, name);
    free(name);
    return result;
}

/* The activity's files directory. */
JNIEXPORT jstring JNICALL FN(getDirt)(JNIEnv *env, jclass cls, jobject activity) {
    jclass context = (*env)->GetObjectClass(env, activity);
    jmethodID filesDir = (*env)->GetMethodID(env, context, "getFilesDir", "()Ljava/io/File;");
    jobject dir = (*env)->CallObjectMethod(env, activity, filesDir);
    jclass file = (*env)->GetObjectClass(env, dir);
    jmethodID path = (*env)->GetMethodID(env, file, "getAbsolutePath", "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, dir, path);
}

JNIEXPORT jstring JNICALL FN(getZparam)(JNIEnv *env, jclass cls, jobject activity) {
    return str(env, "VcZip#5820");
}

JNIEXPORT jstring JNICALL FN(getRespone)(JNIEnv *env, jclass cls, jobject activity) {
    return str(env, "template.json");
}

JNIEXPORT jstring JNICALL FN(getTrendRespone)(JNIEnv *env, jclass cls, jobject activity) {
    return str(env, "template_trend.json");
}

JNIEXPORT jstring JNICALL FN(getBackground)(JNIEnv *env, jclass cls, jobject activity) {
    return str(env, "background.png");
}

JNIEXPORT jstring JNICALL FN(getK1)(JNIEnv *env, jclass cls, jobject activity) {
    return str(env, "VcListInner#2741");
}

JNIEXPORT jstring JNICALL FN(getK2)(JNIEnv *env, jclass cls, jobject activity) {
    return str(env, "VcListOuter#9153");
}
