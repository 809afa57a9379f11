// Stand-in for the SM self-run ad SDK (not served): a cached splash picture. The stand-in's picture is a blank
// placeholder (no file).
package com.jalbedor.sdk;

public class SplashADInfo {
    public String picLocalPath;
}
