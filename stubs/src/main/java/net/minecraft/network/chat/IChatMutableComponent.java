// Stand-in for the server's chat component that the chat serializer reads (1.19 names): a text.
package net.minecraft.network.chat;

public class IChatMutableComponent implements IChatBaseComponent {
    private final String text;

    IChatMutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return this.text;
    }
}
