/*
 * Acts as the client-side binder proxy for the dynamite loader interface named in the constructor.
 * Each method packs its arguments into a request parcel, sends it under a fixed transaction code,
 * and unwraps a strong binder from the reply as an IObjectWrapper. The methods share no state
 * beyond what BaseProxy holds, so they may be called in any order. Inside each method the write
 * order must match what the remote side reads for that code, because a parcel carries no field
 * names.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.Parcels;
import dynamic.IObjectWrapper;
import ipc.BaseProxy;

public final class DynamiteLoaderProxy extends BaseProxy {
    public DynamiteLoaderProxy(IBinder iBinder) {
        // The descriptor string names the remote interface and must equal the one the service
        // checks.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    /**
     * Sent as transaction 7. threadUnsafe travels as an int, 1 for true and 0 for false, and
     * currentVersion follows it as a long.
     */
    public final IObjectWrapper loadModuleVersioned(IObjectWrapper wrapper, String moduleId, boolean threadUnsafe, long currentVersion) throws RemoteException {
        Parcel data = newRequest();
        Parcels.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(threadUnsafe ? 1 : 0);
        data.writeLong(currentVersion);
        Parcel reply = call(7, data);
        // The reply is recycled only after the binder has been read from it, because a recycled
        // parcel goes back to the pool.
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper loadModule(IObjectWrapper context, String moduleId, int minVersion) throws RemoteException {
        Parcel data = newRequest();
        Parcels.writeStrongInterface(data, context);
        data.writeString(moduleId);
        data.writeInt(minVersion);
        Parcel reply = call(2, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Uses the same layout as loadModule with the caller wrapper appended, and is sent as
     * transaction 8.
     */
    public final IObjectWrapper loadModuleWithCaller(IObjectWrapper context, String moduleId, int minVersion, IObjectWrapper caller) throws RemoteException {
        Parcel data = newRequest();
        Parcels.writeStrongInterface(data, context);
        data.writeString(moduleId);
        data.writeInt(minVersion);
        Parcels.writeStrongInterface(data, caller);
        Parcel reply = call(8, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Sent as transaction 4 with the same argument layout as loadModule, and its reply is also
     * read as an IObjectWrapper.
     */
    public final IObjectWrapper getModuleVersion(IObjectWrapper context, String moduleId, int minVersion) throws RemoteException {
        Parcel data = newRequest();
        Parcels.writeStrongInterface(data, context);
        data.writeString(moduleId);
        data.writeInt(minVersion);
        Parcel reply = call(4, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
