// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: a part added to image requests, signatures only.
package com.bytedance.sdk.openadsdk.image;

public class e {
}
