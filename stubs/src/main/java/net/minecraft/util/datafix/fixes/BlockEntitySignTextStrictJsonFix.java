// Stand-in for Minecraft's BlockEntitySignTextStrictJsonFix: only its shared Gson, under its obfuscated name.
package net.minecraft.util.datafix.fixes;

import com.google.gson.Gson;

public class BlockEntitySignTextStrictJsonFix {
    public static final Gson f_14861_ = new Gson();
}
