// Stand-in for the rest of the ad SDK's package (not rebuilt): a type only.
package com.tencent.turingfd.sdk.ams.au;

public interface ComaBerenices {
}
