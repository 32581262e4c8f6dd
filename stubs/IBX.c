/* Stand-in for the native library IBX, which can't be had: CesCore's native methods, with the
 * real work handed to OpenSSL's libcrypto. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/sha.h>

#define FN(name) Java_com_selvelin_iwalk_CesCore_##name

static jstring hex(JNIEnv *env, const unsigned char *d, int n) {
    char out[2 * EVP_MAX_MD_SIZE + 1];
    for (int i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", d[i]);
    out[2 * n] = 0;
    return (*env)->NewStringUTF(env, out);
}

/* Runs AES-256-CBC with the key's SHA-256 and a zero IV over in; returns out's length, or -1. */
static int aes(JNIEnv *env, jstring key, int enc, const unsigned char *in, int n, unsigned char *out) {
    unsigned char k[SHA256_DIGEST_LENGTH], iv[EVP_MAX_IV_LENGTH] = {0};
    int len, fin;
    const char *s = (*env)->GetStringUTFChars(env, key, NULL);
    SHA256((const unsigned char *) s, strlen(s), k);
    (*env)->ReleaseStringUTFChars(env, key, s);
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int ok = EVP_CipherInit_ex(ctx, EVP_aes_256_cbc(), NULL, k, iv, enc)
            && EVP_CipherUpdate(ctx, out, &len, in, n) && EVP_CipherFinal_ex(ctx, out + len, &fin);
    EVP_CIPHER_CTX_free(ctx);
    return ok ? len + fin : -1;
}

JNIEXPORT void JNICALL FN(native_1init)(JNIEnv *env, jobject self, jobject context) {
}

JNIEXPORT jstring JNICALL FN(sm_1work)(JNIEnv *env, jobject self, jobject context) {
    jmethodID getPackageName = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, context),
            "getPackageName", "()Ljava/lang/String;");
    jstring pkg = (*env)->CallObjectMethod(env, context, getPackageName);
    jclass build = (*env)->FindClass(env, "android/os/Build");
    jstring model = (*env)->GetStaticObjectField(env, build,
            (*env)->GetStaticFieldID(env, build, "MODEL", "Ljava/lang/String;"));
    const char *p = (*env)->GetStringUTFChars(env, pkg, NULL), *m = (*env)->GetStringUTFChars(env, model, NULL);
    char out[1024];
    snprintf(out, sizeof out, "{\"package\":\"%s\",\"model\":\"%s\"}", p, m);
    (*env)->ReleaseStringUTFChars(env, pkg, p);
    (*env)->ReleaseStringUTFChars(env, model, m);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL FN(Version)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "IBX stand-in 1.0");
}

JNIEXPORT jstring JNICALL FN(Eework)(JNIEnv *env, jobject self, jstring parameter, jstring key) {
    const char *s = (*env)->GetStringUTFChars(env, parameter, NULL);
    int n = strlen(s);
    unsigned char out[n + 16], b64[4 * (n + 16) / 3 + 4];
    n = aes(env, key, 1, (const unsigned char *) s, n, out);
    (*env)->ReleaseStringUTFChars(env, parameter, s);
    EVP_EncodeBlock(b64, out, n);
    return (*env)->NewStringUTF(env, (char *) b64);
}

JNIEXPORT jstring JNICALL FN(Dework)(JNIEnv *env, jobject self, jstring parameter, jstring key) {
    const char *s = (*env)->GetStringUTFChars(env, parameter, NULL);
    int n = strlen(s);
    unsigned char in[n + 1], out[n + 17];
    int len = EVP_DecodeBlock(in, (const unsigned char *) s, n);
    for (int i = n - 1; len > 0 && i >= n - 2 && s[i] == '='; i--) len--;
    (*env)->ReleaseStringUTFChars(env, parameter, s);
    len = len > 0 ? aes(env, key, 0, in, len, out) : -1;
    if (len < 0) return NULL;
    out[len] = 0;
    return (*env)->NewStringUTF(env, (char *) out);
}

JNIEXPORT jstring JNICALL FN(Sgwork)(JNIEnv *env, jobject self, jstring parameter, jstring key) {
    const char *p = (*env)->GetStringUTFChars(env, parameter, NULL), *k = (*env)->GetStringUTFChars(env, key, NULL);
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int n;
    HMAC(EVP_sha256(), k, strlen(k), (const unsigned char *) p, strlen(p), md, &n);
    (*env)->ReleaseStringUTFChars(env, parameter, p);
    (*env)->ReleaseStringUTFChars(env, key, k);
    return hex(env, md, n);
}

JNIEXPORT jstring JNICALL FN(Ckwork)(JNIEnv *env, jobject self, jstring parameter) {
    const char *s = (*env)->GetStringUTFChars(env, parameter, NULL);
    unsigned char md[SHA256_DIGEST_LENGTH];
    SHA256((const unsigned char *) s, strlen(s), md);
    (*env)->ReleaseStringUTFChars(env, parameter, s);
    return hex(env, md, sizeof md);
}

JNIEXPORT jstring JNICALL FN(Powork)(JNIEnv *env, jobject self, jstring parameter) {
    const char *s = (*env)->GetStringUTFChars(env, parameter, NULL);
    int n = strlen(s);
    char buf[n + 21];
    unsigned char md[SHA256_DIGEST_LENGTH];
    unsigned long long i = 0;
    memcpy(buf, s, n);
    (*env)->ReleaseStringUTFChars(env, parameter, s);
    for (;; i++) {
        int len = n + sprintf(buf + n, "%llu", i);
        SHA256((const unsigned char *) buf, len, md);
        if (md[0] == 0 && md[1] == 0) return (*env)->NewStringUTF(env, buf + n);
    }
}
