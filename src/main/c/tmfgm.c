/*
 * The natives of com.tencent.tmf.gm.Sm3 and Sm3Hmac: the SM3 hash (GB/T 32905-2016) and HMAC over
 * it (RFC 2104, 64-byte blocks). Each context lives in native memory behind a jlong handle.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    uint32_t v[8];
    uint8_t block[64];
    size_t used;
    uint64_t total;
} sm3_ctx;

typedef struct {
    sm3_ctx inner;
    uint8_t opad[64];
} sm3_hmac_ctx;

#define ROTL(x, n) (((x) << ((n) & 31)) | ((x) >> ((32 - ((n) & 31)) & 31)))
#define P0(x) ((x) ^ ROTL((x), 9) ^ ROTL((x), 17))
#define P1(x) ((x) ^ ROTL((x), 15) ^ ROTL((x), 23))

static void sm3_init(sm3_ctx *c) {
    static const uint32_t iv[8] = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600,
                                   0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e};
    memcpy(c->v, iv, sizeof iv);
    c->used = 0;
    c->total = 0;
}

static void sm3_compress(uint32_t v[8], const uint8_t b[64]) {
    uint32_t w[68], w1[64];
    int j;
    for (j = 0; j < 16; j++) {
        w[j] = (uint32_t) b[4 * j] << 24 | (uint32_t) b[4 * j + 1] << 16 | (uint32_t) b[4 * j + 2] << 8 | b[4 * j + 3];
    }
    for (j = 16; j < 68; j++) {
        w[j] = P1(w[j - 16] ^ w[j - 9] ^ ROTL(w[j - 3], 15)) ^ ROTL(w[j - 13], 7) ^ w[j - 6];
    }
    for (j = 0; j < 64; j++) {
        w1[j] = w[j] ^ w[j + 4];
    }
    uint32_t a = v[0], bb = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
    for (j = 0; j < 64; j++) {
        uint32_t t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
        uint32_t ss1 = ROTL(ROTL(a, 12) + e + ROTL(t, j), 7);
        uint32_t ss2 = ss1 ^ ROTL(a, 12);
        uint32_t ff = j < 16 ? (a ^ bb ^ c) : ((a & bb) | (a & c) | (bb & c));
        uint32_t gg = j < 16 ? (e ^ f ^ g) : ((e & f) | (~e & g));
        uint32_t tt1 = ff + d + ss2 + w1[j];
        uint32_t tt2 = gg + h + ss1 + w[j];
        d = c;
        c = ROTL(bb, 9);
        bb = a;
        a = tt1;
        h = g;
        g = ROTL(f, 19);
        f = e;
        e = P0(tt2);
    }
    v[0] ^= a; v[1] ^= bb; v[2] ^= c; v[3] ^= d;
    v[4] ^= e; v[5] ^= f; v[6] ^= g; v[7] ^= h;
}

static void sm3_update(sm3_ctx *c, const uint8_t *data, size_t len) {
    c->total += len;
    while (len > 0) {
        size_t n = 64 - c->used < len ? 64 - c->used : len;
        memcpy(c->block + c->used, data, n);
        c->used += n;
        data += n;
        len -= n;
        if (c->used == 64) {
            sm3_compress(c->v, c->block);
            c->used = 0;
        }
    }
}

static void sm3_final(sm3_ctx *c, uint8_t out[32]) {
    uint64_t bits = c->total * 8;
    uint8_t pad[72] = {0x80};
    size_t padlen = c->used < 56 ? 56 - c->used : 120 - c->used;
    int i;
    for (i = 0; i < 8; i++) {
        pad[padlen + i] = (uint8_t) (bits >> (56 - 8 * i));
    }
    sm3_update(c, pad, padlen + 8);
    for (i = 0; i < 8; i++) {
        out[4 * i] = (uint8_t) (c->v[i] >> 24);
        out[4 * i + 1] = (uint8_t) (c->v[i] >> 16);
        out[4 * i + 2] = (uint8_t) (c->v[i] >> 8);
        out[4 * i + 3] = (uint8_t) c->v[i];
    }
}

static void update_from(JNIEnv *env, sm3_ctx *c, jbyteArray data) {
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    sm3_update(c, (const uint8_t *) bytes, (size_t) len);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

static jint set_result(JNIEnv *env, jobject ref, const uint8_t out[32]) {
    jbyteArray result = (*env)->NewByteArray(env, 32);
    (*env)->SetByteArrayRegion(env, result, 0, 32, (const jbyte *) out);
    jclass cls = (*env)->GetObjectClass(env, ref);
    jmethodID set = (*env)->GetMethodID(env, cls, "set", "(Ljava/lang/Object;)V");
    (*env)->CallVoidMethod(env, ref, set, result);
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_tencent_tmf_gm_Sm3_doSm3Init(JNIEnv *env, jclass cls) {
    sm3_ctx *c = malloc(sizeof *c);
    sm3_init(c);
    return (jlong) (intptr_t) c;
}

JNIEXPORT jint JNICALL Java_com_tencent_tmf_gm_Sm3_doSm3Update(JNIEnv *env, jclass cls, jlong h, jbyteArray data) {
    update_from(env, (sm3_ctx *) (intptr_t) h, data);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_tmf_gm_Sm3_doSm3Final(JNIEnv *env, jclass cls, jlong h, jobject ref) {
    uint8_t out[32];
    sm3_final((sm3_ctx *) (intptr_t) h, out);
    return set_result(env, ref, out);
}

JNIEXPORT void JNICALL Java_com_tencent_tmf_gm_Sm3_doSm3Free(JNIEnv *env, jclass cls, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT jlong JNICALL Java_com_tencent_tmf_gm_Sm3Hmac_doSm3HmacInit(JNIEnv *env, jclass cls, jbyteArray key) {
    sm3_hmac_ctx *c = malloc(sizeof *c);
    uint8_t k[64] = {0}, ipad[64];
    jsize len = (*env)->GetArrayLength(env, key);
    int i;
    if (len > 64) {
        sm3_init(&c->inner);
        update_from(env, &c->inner, key);
        sm3_final(&c->inner, k);
    } else {
        (*env)->GetByteArrayRegion(env, key, 0, len, (jbyte *) k);
    }
    for (i = 0; i < 64; i++) {
        ipad[i] = k[i] ^ 0x36;
        c->opad[i] = k[i] ^ 0x5c;
    }
    sm3_init(&c->inner);
    sm3_update(&c->inner, ipad, 64);
    return (jlong) (intptr_t) c;
}

JNIEXPORT jint JNICALL Java_com_tencent_tmf_gm_Sm3Hmac_doSm3HmacUpdate(JNIEnv *env, jclass cls, jlong h, jbyteArray data) {
    update_from(env, &((sm3_hmac_ctx *) (intptr_t) h)->inner, data);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_tmf_gm_Sm3Hmac_doSm3HmacFinal(JNIEnv *env, jclass cls, jlong h, jobject ref) {
    sm3_hmac_ctx *c = (sm3_hmac_ctx *) (intptr_t) h;
    uint8_t inner[32], out[32];
    sm3_ctx outer;
    sm3_final(&c->inner, inner);
    sm3_init(&outer);
    sm3_update(&outer, c->opad, 64);
    sm3_update(&outer, inner, 32);
    sm3_final(&outer, out);
    return set_result(env, ref, out);
}

JNIEXPORT void JNICALL Java_com_tencent_tmf_gm_Sm3Hmac_doSm3HmacFree(JNIEnv *env, jclass cls, jlong h) {
    free((void *) (intptr_t) h);
}
