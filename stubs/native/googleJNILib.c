/*
 * Stand-in for the native game (the engine is not rebuilt): the googleJNILib natives that U8Start
 * calls. Each writes one line with the method's name and arguments through android.util.Log under
 * the tag googleJNILib. The build compiles it into libgame.so, which GL2JNIActivity loads.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define NATIVE(name) JNICALL Java_com_telneza_Kickoff_googleJNILib_##name

static void logLine(JNIEnv *env, const char *line)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "googleJNILib"),
                                (*env)->NewStringUTF(env, line));
}

/* Logs name("a", "b", ...) for count string arguments. */
static void logStrings(JNIEnv *env, const char *name, int count, ...)
{
    char line[2048];
    size_t len = snprintf(line, sizeof line, "%s(", name);
    va_list args;
    va_start(args, count);
    for (int i = 0; i < count && len < sizeof line; i++) {
        jstring value = va_arg(args, jstring);
        const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
        len += snprintf(line + len, sizeof line - len, text ? "%s\"%s\"" : "%snull", i ? ", " : "", text);
        if (text) {
            (*env)->ReleaseStringUTFChars(env, value, text);
        }
    }
    va_end(args);
    if (len < sizeof line) {
        snprintf(line + len, sizeof line - len, ")");
    }
    logLine(env, line);
}

JNIEXPORT void NATIVE(onLoginFailed)(JNIEnv *env, jclass cls, jstring reason)
{
    logStrings(env, "onLoginFailed", 1, reason);
}

JNIEXPORT void NATIVE(onLoginCanceled)(JNIEnv *env, jclass cls)
{
    logStrings(env, "onLoginCanceled", 0);
}

JNIEXPORT void NATIVE(onLoginFinish)(JNIEnv *env, jclass cls, jstring uid, jstring name)
{
    logStrings(env, "onLoginFinish", 2, uid, name);
}

JNIEXPORT void NATIVE(onSwitchAccount)(JNIEnv *env, jclass cls)
{
    logStrings(env, "onSwitchAccount", 0);
}

JNIEXPORT void NATIVE(setBillingCenterConnected)(JNIEnv *env, jclass cls, jint res)
{
    char line[64];
    snprintf(line, sizeof line, "setBillingCenterConnected(%d)", res);
    logLine(env, line);
}

JNIEXPORT void NATIVE(ExitGamePopupWindow)(JNIEnv *env, jclass cls, jstring str1, jstring str2, jstring str3)
{
    logStrings(env, "ExitGamePopupWindow", 3, str1, str2, str3);
}

JNIEXPORT void NATIVE(AntiAddictionPromptWindow)(JNIEnv *env, jclass cls, jstring str1, jstring str2, jstring str3)
{
    logStrings(env, "AntiAddictionPromptWindow", 3, str1, str2, str3);
}

JNIEXPORT void NATIVE(popupDisagree)(JNIEnv *env, jclass cls)
{
    logStrings(env, "popupDisagree", 0);
}
