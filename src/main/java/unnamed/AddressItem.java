/*
 * Holds a numbered address with a distance, built from a JSON object or from one stored record,
 * and read back from the "PIAdress" record store. toBytes writes the index and then the address
 * bytes. The byte constructor reads them back in that order, so the distance is never stored and
 * comes back as 0. loadAll turns every record into an instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class AddressItem
{
    private int index;

    private Address position;

    private int distance;

    public AddressItem()
    {
    }

    /**
     * With a null json every field keeps its default: index 0, null position, distance 0.
     */
    public AddressItem(JsonObject json, int index) throws ServiceException
    {
        super();
        if (json != null)
        {
            this.index = index;
            this.position = new Address(json.getObject("PosAdress"));
            this.distance = json.getInt("Distance");
        }
    }

    public AddressItem(byte[] data)
    {
        super();

        try
        {
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            final DataInputStream inputStream = new DataInputStream(byteArrayInputStream);
            try
            {
                this.index = inputStream.readInt();
                this.position = new Address(inputStream);
            }
            finally
            {
                inputStream.close();
            }
        }
        catch (Throwable t)
        {
            // Checked exceptions such as IOException pass out of the constructor undeclared
            // through rethrow.
            throw rethrow(t);
        }
    }

    public final byte[] toBytes() throws IOException
    {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream outputStream = new DataOutputStream(byteArrayOutputStream);
        outputStream.writeInt(index);
        // The address bytes follow the int with no length prefix, so Address(DataInputStream) must
        // read exactly what Address.toBytes writes.
        outputStream.write(this.position.toBytes());
        outputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    public static AddressItem[] loadAll()
    {
        try
        {
            // true creates the store when it is missing, so a first run yields an empty array.
            final RecordStore recordStore = RecordStore.openRecordStore("PIAdress", true);
            RecordEnumeration enumeration = null;
            final Vector vector = new Vector();
            try
            {
                // With no filter, no comparator and no tracking, records arrive in an order the
                // record store chooses, not in index order.
                for (enumeration = recordStore.enumerateRecords(null, null, false); enumeration.hasNextElement();)
                {
                    vector.addElement(new AddressItem(enumeration.nextRecord()));
                }

            }
            finally
            {
                // Enumeration and store are released even when a record fails to parse, and the
                // failure then leaves through rethrow.
                if (enumeration != null)
                {
                    enumeration.destroy();
                }

                if (recordStore != null)
                {
                    recordStore.closeRecordStore();
                }
            }
            final AddressItem[] array = new AddressItem[vector.size()];
            vector.copyInto(array);
            return array;
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }

    /**
     * Requires a non-null position, which the no-argument constructor does not set.
     */
    public final String toString()
    {
        return this.position.toString();
    }

    public final int getIndex()
    {
        return this.index;
    }

    public final Address getPosition()
    {
        return this.position;
    }

    public final int getDistance()
    {
        return this.distance;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T
    {
        throw (T) t;
    }

    public int getNumber()
    {
        return getIndex();
    }
}
