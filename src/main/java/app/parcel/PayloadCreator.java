/*
 * Rebuilds a Payload from a Parcel: the loop reads entries until the position reaches end, routes
 * field numbers 1, 2 and 3 into the address, number and id, and hands any other number to a
 * separate reader call; newArray returns a Payload array of the requested size with every slot
 * null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * @see Payload
 */
public final class PayloadCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Fields missing from the parcel keep these defaults: 0, null and -1.
		int     uniqueNumber   = 0;
		String  uniqueAddress  = null;
		long    payloadIdInput = -1L;
		int     end            = SafeParcelReader.y(parcel);
		while (parcel.dataPosition() < end) {
			int header       = SafeParcelReader.r(parcel);
			int headerSwitch = SafeParcelReader.l(header);
			switch (headerSwitch) {
				case 1:
					uniqueAddress = SafeParcelReader.f(parcel, header);
					break;
				case 2:
					uniqueNumber = SafeParcelReader.t(parcel, header);
					break;
				case 3:
					payloadIdInput = SafeParcelReader.u(parcel, header);
					break;
				default:
					SafeParcelReader.x(parcel, header);
					break;
			}
		}
		SafeParcelReader.k(parcel, end);
		return new Payload(uniqueAddress, uniqueNumber, payloadIdInput);
	}

	@Override
	public final Object[] newArray(int size) {
		Payload[] payloadArray = new Payload[size];
		return payloadArray;
	}
}
