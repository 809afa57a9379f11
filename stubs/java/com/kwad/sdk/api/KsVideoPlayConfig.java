// Stand-in for the Kuaishou (KS) ad SDK (not served): play options of full-screen videos (the project always passes
// null).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
