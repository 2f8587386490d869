/*
 * Holds nine views of a battery status layout, all in Object-typed fields. Anyone reading a field
 * must cast it back to the LinearLayoutCompat, ImageView or TextView that was passed in.
 */
package app.binding;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding of layout_battery, in the view form (the provider form was a library's).
 */
public final class ServiceProvider {
    public final Object root;
    public final Object batterFore;
    public final Object battery;
    public final Object batteryLevel;
    public final Object flash;
    public final Object icon;
    public final Object round;
    public final Object batteryNum;
    public final Object status;

    /**
     * Here batteryNum comes after batteryLevel in the argument list and status comes last, which
     * differs from field order. Each argument still lands in the field of its own name.
     */
    public ServiceProvider(LinearLayoutCompat root,
                           ImageView batterFore,
                           ImageView battery,
                           ImageView batteryLevel,
                           TextView batteryNum,
                           ImageView flash,
                           ImageView icon,
                           ImageView round,
                           TextView status
                           ) {
        this.root = root;
        this.batterFore = batterFore;
        this.battery = battery;
        this.batteryLevel = batteryLevel;
        this.batteryNum = batteryNum;
        this.flash = flash;
        this.icon = icon;
        this.round = round;
        this.status = status;
    }
}
