/*
 * Binder stub for the IAppEventListener interface. asInterface returns the local ef4 when the
 * binder is in this process, or otherwise wraps the binder in gf4; D7 handles incoming
 * transactions.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AppEventListenerStub extends vx3 implements ef4 {

  public AppEventListenerStub() {
    super("com.google.android.gms.ads.internal.client.IAppEventListener");
  }

  public static ef4 asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
    if (queryLocalInterface instanceof ef4) {
      return (ef4) queryLocalInterface;
    }
    return new gf4(binder);
  }

  // Code 1 reads two strings and forwards them to x().
  @Override
  public final boolean D7(int code, Parcel data, Parcel reply, int flags) {
    // Any transaction code other than 1 returns false, leaving it unhandled.
    if (code != 1) {
      return false;
    }
    x(data.readString(), data.readString());
    reply.writeNoException();
    return true;
  }
}
