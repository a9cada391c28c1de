package app.parcel;

import androidx.collection.ArrayMap;

/**
 * A parcel read and written as numbered fields. The three maps are shared by a parcel and the
 * sub-parcels made from it.
 */
public abstract class ParcelBase {
    public final ArrayMap arrayA;
    public final ArrayMap arrayB;
    public final ArrayMap arrayC;

    public ParcelBase(ArrayMap arrayA, ArrayMap arrayB, ArrayMap arrayC) {
        this.arrayA = arrayA;
        this.arrayB = arrayB;
        this.arrayC = arrayC;
    }

    // a parcel over the fields nested in the current one
    public abstract ParcelBase createSubParcel();

    // moves to the field with this id and tells whether it is there
    public abstract boolean hasField(int fieldId);

    // starts writing the field with this id
    public abstract void startField(int fieldId);
}
