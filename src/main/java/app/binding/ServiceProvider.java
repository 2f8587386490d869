package app.binding;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding of layout_battery, in the view form (the provider form was a library's).
 */
public final class ServiceProvider {
    public final Object contextProvider;
    public final Object backendProvider;
    public final Object storeProvider;
    public final Object configProvider;
    public final Object executorProvider;
    public final Object loggerProvider;
    public final Object firstProvider;
    public final Object secondProvider;
    public final Object tracerProvider;

    public ServiceProvider(LinearLayoutCompat chat_container,
                           ImageView button_send,
                           ImageView edit_gchat_message,
                           ImageView button_chatbox_key,
                           TextView textview_gchat_material,
                           ImageView button_chatbox_sticker,
                           ImageView button_chatbox_photo,
                           ImageView button_chatbox_gif,
                           TextView textview_gchat
                           ) {
        this.contextProvider = chat_container;
        this.backendProvider = button_send;
        this.storeProvider = edit_gchat_message;
        this.configProvider = button_chatbox_key;
        this.secondProvider = textview_gchat_material;
        this.executorProvider = button_chatbox_sticker;
        this.loggerProvider = button_chatbox_photo;
        this.firstProvider = button_chatbox_gif;
        this.tracerProvider = textview_gchat;
    }
}
