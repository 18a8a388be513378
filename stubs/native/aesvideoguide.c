/*
 * Stand-in for the video guide's native token library libaesvideoguide, which the first commit's
 * cn.cyroza.staff.buss.videoguide.aes.Aes loads and no registry serves: the one native that is
 * called, encode(String platform, long time, int envType), written from that caller. The token is
 * "platform|time|envType" in hexadecimal, which the stand-in server (server/StaffPaths) reads
 * back; it holds no key. The build compiles it with gcc against the JDK's jni.h (pom.xml).
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jbyteArray JNICALL
Java_cn_cyroza_staff_buss_videoguide_aes_Aes_encode__Ljava_lang_String_2JI(JNIEnv *env, jclass aes, jstring platform,
                                                                          jlong time, jint envType)
{
    char plain[128], hex[2 * sizeof plain];
    const char *p = (*env)->GetStringUTFChars(env, platform, NULL);
    int n = snprintf(plain, sizeof plain, "%s|%lld|%d", p, (long long) time, (int) envType);
    (*env)->ReleaseStringUTFChars(env, platform, p);
    if (n >= (int) sizeof plain) {
        n = sizeof plain - 1;
    }
    for (int i = 0; i < n; i++) {
        sprintf(hex + 2 * i, "%02x", (unsigned char) plain[i]);
    }
    jbyteArray token = (*env)->NewByteArray(env, 2 * n);
    (*env)->SetByteArrayRegion(env, token, 0, 2 * n, (const jbyte *) hex);
    return token;
}
