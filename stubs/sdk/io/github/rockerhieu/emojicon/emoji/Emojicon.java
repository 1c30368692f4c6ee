// Replacement for the emojicon library's Emojicon (library not served here): one emoji character.
package io.github.rockerhieu.emojicon.emoji;

/**
 * One emoji, as the text it inserts.
 */
public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
