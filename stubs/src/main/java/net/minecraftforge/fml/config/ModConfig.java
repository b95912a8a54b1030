// Stand-in for Forge's ModConfig: one TOML config file of a mod, under config/ in the game folder.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * Unlike Forge's ModConfig, it has no config type and takes a Consumer as spec.
 */
public class ModConfig {
    private final String modId;
    private final String fileName;
    private final Consumer<CommentedConfig> spec;

    /**
     * The spec checks and completes the values read from the file before it is written back.
     */
    public ModConfig(String modId, String fileName, Consumer<CommentedConfig> spec) {
        this.modId = modId;
        this.fileName = fileName;
        this.spec = spec;
    }

    public String getModId() {
        return modId;
    }

    /**
     * Reads config/fileName.toml (empty when it is missing), hands it to the spec and saves it.
     */
    public void load() {
        Path path = Path.of("config", fileName + ".toml");
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance()).preserveInsertionOrder().build()) {
            file.load();
            spec.accept(file);
            file.save();
        }
    }
}
