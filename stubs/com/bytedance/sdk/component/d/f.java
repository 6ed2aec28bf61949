// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: a network response of the image loader, no members.
package com.bytedance.sdk.component.d;

public interface f {
}
