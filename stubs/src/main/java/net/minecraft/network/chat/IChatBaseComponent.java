// Stand-in for the server's chat component (1.19 names): a text.
package net.minecraft.network.chat;

public interface IChatBaseComponent {
    String getString();

    class ChatSerializer {
        public static IChatMutableComponent a(String text) {
            return new IChatMutableComponent(text);
        }
    }
}
