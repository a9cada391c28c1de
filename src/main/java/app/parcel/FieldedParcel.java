/*
 * Reads and writes a parcel as a run of framed fields: an int size, an int field id, then the
 * payload, where the size also counts the 8 header bytes. Writers call startField before each
 * field, which closes the previous field by patching its size. Readers call hasField, which walks
 * headers from position toward end, keeping the next header's offset in position and the last id
 * read in nextFieldId. createSubParcel opens a nested view on the same parcel that shares the
 * three maps.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import graphics.DrawHelper;

public final class FieldedParcel extends ParcelBase {
   public final Parcel parcel;
   public final SparseIntArray fieldOffsets = new SparseIntArray();
   public final int start;

   public final int end;
   public int position;
   public final String prefix;
   /**
    * -1 means no field is open yet, so the first startField patches nothing.
    */
   public int currentFieldId = -1;
   public int nextFieldId = -1;

   public FieldedParcel(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(), new ArrayMap(), new ArrayMap());
   }

   public FieldedParcel(Parcel parcel, int start, int end, String prefix, ArrayMap arrayA, ArrayMap arrayB, ArrayMap arrayC) {
      super(arrayA, arrayB, arrayC);
      this.parcel = parcel;
      this.start = start;
      this.end = end;
      this.position = start;
      this.prefix = prefix;
   }

   @Override
   public final FieldedParcel createSubParcel() {
      Parcel source = this.parcel;
      int dataPosition = source.dataPosition();
      int limit = this.position;
      if(limit == this.start) {
         limit = this.end;
      }

      return new FieldedParcel(source, dataPosition, limit, DrawHelper.concat(new StringBuilder(), this.prefix, "  "), this.arrayA, this.arrayB, this.arrayC);
   }

   /**
    * The scan depends on field ids appearing in ascending order; an id smaller than one already
    * passed is reported missing, and the scan never moves back.
    */
   @Override
   public final boolean hasField(int fieldId) {
      boolean found;
      while(true) {
         int current = this.position;
         if(current >= this.end) {
            if(this.nextFieldId == fieldId) {
               found = true;
               break;
            }

            found = false;
            break;
         }

         int value = this.nextFieldId;
         if(value == fieldId) {
            found = true;
            break;
         }

         // Stop once the fields read so far have passed the requested id, compared as numbers.
         if(value > fieldId) {
            found = false;
            break;
         }

         // Read the next field header: its size, then its id.
         current = this.position;
         Parcel source = this.parcel;
         source.setDataPosition(current);
         value = source.readInt();
         this.nextFieldId = source.readInt();
         // position jumps to the next header, while the parcel's data position stays just past
         // this header, ready to read the payload.
         this.position += value;
      }

      return found;
   }

   @Override
   public final void startField(int fieldId) {
      int previous = this.currentFieldId;
      SparseIntArray offsets = this.fieldOffsets;
      Parcel target;
      if(previous >= 0) {
         // Write the size of the finished field into its header.
         previous = offsets.get(previous);
         target = this.parcel;
         int dataPosition = target.dataPosition();
         target.setDataPosition(previous);
         // For a header at 40 with data now ending at 72, 32 goes into the size slot at 40.
         target.writeInt(dataPosition - previous);
         target.setDataPosition(dataPosition);
      }

      this.currentFieldId = fieldId;
      offsets.put(fieldId, this.parcel.dataPosition());
      target = this.parcel;
      target.writeInt(0);
      target.writeInt(fieldId);
   }
}
