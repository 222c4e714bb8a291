// Stand-in for the Kuaishou ad SDK's video play options (ad services are not rebuilt here): carries nothing.
package com.kwad.sdk.video;

public class VideoPlayConfig {
}
