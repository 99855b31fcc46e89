/*
 * Turns objects into bytes and back with standard Java object serialization; toObject reverses
 * toByteArray for objects whose classes implement Serializable.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class General {
    
    /**
     * Any IOException is caught and null is returned instead of bytes; this includes
     * NotSerializableException for an object that is not Serializable.
     */
    public static byte[] toByteArray(Object obj) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out;
            out = new ObjectOutputStream(bos);
            out.writeObject(obj);
            out.flush();
            out.close();
            bos.close();
            // The bytes are read only after flush and close, so buffered output is in the array.
            bytes = bos.toByteArray();
        } catch (IOException e) {
        }
        return bytes;
    }
    
    /**
     * Returns null when the bytes do not form a valid stream or name a class that cannot be
     * loaded.
     */
    public static Object toObject(byte[] bytes) {
        Object obj = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream in;
            in = new ObjectInputStream(bis);
            obj = in.readObject();
        } catch (IOException e1) {
        } catch (ClassNotFoundException e) {
        }
        return obj;
    }
}
