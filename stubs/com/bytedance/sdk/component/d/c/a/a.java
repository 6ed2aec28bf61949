// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the image cache (memory size, disk size, disk folder), signatures only.
package com.bytedance.sdk.component.d.c.a;

import java.io.File;

public class a {
    public a(int memorySize, long diskSize, File folder) {
    }
}
