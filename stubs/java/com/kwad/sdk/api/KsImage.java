// Stand-in for the Kuaishou (KS) ad SDK (not served): an ad image.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}
