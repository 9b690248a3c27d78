/*
 * Rebuilds a zzaiv object from a parcel written in the header-tagged field format that
 * ParcelReader reads. createFromParcel reads the object header to find where the object ends, then
 * loops over fields until that position. It routes each field id to one of eight locals that feed
 * the zzaiv constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzaiv;

public final class CreationParcelableCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    return new zzaiv[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    String text = null;
    boolean secondFlag = false;
    byte[] bytes = null;
    String[] firstArray = null;
    String[] secondArray = null;
    boolean firstFlag = false;
    // Fields absent from the parcel keep these defaults: null, false or zero.
    long longValue = 0;
    int number = 0;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of a field header hold the field id.
      switch (0xffff & header) {
        case 1:
          firstFlag = ParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          text = ParcelReader.readString(parcel, header);
          break;
        case 3:
          number = ParcelReader.readInt(parcel, header);
          break;
        case 4:
          bytes = ParcelReader.readByteArray(parcel, header);
          break;
        case 5:
          firstArray = ParcelReader.readStringArray(parcel, header);
          break;
        case 6:
          secondArray = ParcelReader.readStringArray(parcel, header);
          break;
        case 7:
          secondFlag = ParcelReader.readBoolean(parcel, header);
          break;
        case 8:
          longValue = ParcelReader.readLong(parcel, header);
          break;
        // Unrecognized field ids are passed to ParcelReader.skipField rather than failing the
        // read.
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    // Checks that the loop stopped exactly at the object's end position.
    ParcelReader.ensureAtEnd(parcel, end);
    return new zzaiv(firstFlag, text, number, bytes, firstArray, secondArray, secondFlag, longValue);
  }
}
