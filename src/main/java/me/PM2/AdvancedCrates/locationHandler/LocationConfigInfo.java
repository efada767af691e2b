package me.PM2.AdvancedCrates.locationHandler;

public class LocationConfigInfo {
    private final static String[] strings;

    static {
        final String[] decoded = new String[9];
        int count = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u0003';
        int pos = -1;
        outer:
        while (true) {
            int key = 51;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                final String value = decode(key, toChars(chunk));
                switch (phase) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunkLength = '\u0003';
                        pos = -1;
                        break;
                }
                key = 39;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                phase = 0;
            }
        }
        strings = decoded;
    }

    private String world;
    private String type;
    private String label;
    private String summary;
    private String fullText;

    double rate = 0d;
    double scale = 0d;
    double offset = 0d;

    public LocationConfigInfo(String configInfo) {
        final String[] split = configInfo.split("");
        for (final String s : split) {
            final String[] split2 = s.split("");
            final String s2 = split2[0];
            // keys are matched by hash code first, then by equality
            int field = -1;
            switch (s2.hashCode()) {
                case 120:
                    if (s2.equals("")) {
                        field = 0;
                    }
                    break;
                case 121:
                    if (s2.equals("")) {
                        field = 1;
                    }
                    break;
                case 122:
                    if (s2.equals("")) {
                        field = 2;
                    }
                    break;
                case 94921667:
                    if (s2.equals(strings[3])) {
                        field = 3;
                    }
                    break;
                case 113318802:
                    if (s2.equals(strings[4])) {
                        field = 4;
                    }
                    break;
                case -962590849:
                    if (s2.equals(strings[1])) {
                        field = 5;
                    }
                    break;
                default:
                    break;
            }
            switch (field) {
                case 0:
                    this.rate = Double.parseDouble(split2[1]);
                    break;
                case 1:
                    this.scale = Double.parseDouble(split2[1]);
                    break;
                case 2:
                    this.offset = Double.parseDouble(split2[1]);
                    break;
                case 3:
                    this.type = split2[1];
                    break;
                case 4:
                    this.world = split2[1];
                    break;
                case 5:
                    this.label = split2[1];
                    break;
                default:
                    break;
            }
            this.summary = strings[2] + this.world + strings[0] + this.rate + strings[7] + this.scale + strings[6] + this.offset;
            this.fullText = strings[2] + this.world + strings[0] + this.rate + strings[7] + this.scale + strings[6] + this.offset + strings[8] + this.type + strings[5] + this.label;
        }
    }

    public String getWorld() {
        return this.world;
    }

    public String getType() {
        return this.type;
    }

    public String getLabel() {
        return this.label;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getFullText() {
        return this.fullText;
    }

    public double getRate() {
        return this.rate;
    }

    public double getScale() {
        return this.scale;
    }

    public double getOffset() {
        return this.offset;
    }

    private static String decode(final int key, final char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 9;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 43;
                    break;
                case 4:
                    mask = 63;
                    break;
                case 5:
                    mask = 117;
                    break;
                default:
                    mask = 74;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String string) {
        final char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4a;
        }
        return chars;
    }
}
