package com.sylavex.common;

import java.util.Map;

/**
 * Splits a URL into parameters, merges parameter maps, and encrypts or decrypts text. The callers
 * decode response bodies with encrypt and encode outgoing bodies with decrypt (ParamEncoderImpl).
 */
public interface ParamProvider {
    Map<String, String> parseParams(String url);

    Map<String, String> mergeParams(Map<String, String> params);

    String encrypt(String encryText);

    String decrypt(String decryText);
}
