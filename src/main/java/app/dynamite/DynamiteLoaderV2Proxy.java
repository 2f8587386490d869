/*
 * Acts as the binder proxy for the second dynamite loader interface. Its two calls send the same
 * argument layout: the context wrapper, the module id, the minimum version, then a second wrapper.
 * They differ only in transaction code, 2 or 3, and each one returns the reply's strong binder as
 * an IObjectWrapper after recycling the reply.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.Parcels;
import dynamic.IObjectWrapper;
import ipc.BaseProxy;

public final class DynamiteLoaderV2Proxy extends BaseProxy {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    public final IObjectWrapper loadModuleV2(IObjectWrapper context, String moduleId, int minVersion, IObjectWrapper wrapper) throws RemoteException {
        Parcel data = newRequest();
        Parcels.writeStrongInterface(data, context);
        data.writeString(moduleId);
        data.writeInt(minVersion);
        Parcels.writeStrongInterface(data, wrapper);
        Parcel reply = call(2, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper loadModuleV2WithCaller(IObjectWrapper context, String moduleId, int minVersion, IObjectWrapper wrapper) throws RemoteException {
        Parcel data = newRequest();
        Parcels.writeStrongInterface(data, context);
        data.writeString(moduleId);
        data.writeInt(minVersion);
        Parcels.writeStrongInterface(data, wrapper);
        // Only this code, 3 rather than 2, separates this call from loadModuleV2.
        Parcel reply = call(3, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
