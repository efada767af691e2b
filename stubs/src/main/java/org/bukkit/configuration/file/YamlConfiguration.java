// Stand-in for Bukkit's YamlConfiguration: hands the YAML text on to SnakeYAML.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    @Override
    public String saveToString() {
        return this.map.isEmpty() ? "" : yaml().dump(toMap());
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        this.map.clear();
        Object loaded;
        try {
            loaded = yaml().load(contents);
        } catch (YAMLException ex) {
            throw new InvalidConfigurationException(ex);
        }
        // A document whose top level is not a mapping loads as empty in this stub, whereas Bukkit
        // throws InvalidConfigurationException for it.
        if (loaded instanceof Map) {
            ((Map<?, ?>) loaded).forEach((k, v) -> set(String.valueOf(k), v));
        }
    }
}
