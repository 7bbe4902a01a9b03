package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe Address qui contient les informations sur l'adresse
 */
public final class Address {

    /**
     * Ville
     */
    private String city = "";

    /**
     * Numero rue
     */
    private int numStreet;

    /**
     * Rue
     */
    private String street = "";

    /**
     * Nom du lieu
     */
    private String place = "";

    /**
     * Champ libre
     */
    private String freeField = "";

    /**
     * Latitude
     */
    private double latitude;

    /**
     * Longitude
     */
    private double longitude;

    /**
     * type de l'adresse
     */
    private int type;

    /**
     * vide l'adresse
     */
    public final void clear() {
        city = "";
        numStreet = 0;
        street = "";
        place = "";
        freeField = "";
        latitude = 0;
        longitude = 0;
        type = 0;
    }

    /**
     * transforme l'adresse en objet json
     * @return l'objet json
     */
    public final JsonObject toJson() throws ServiceException {
        JsonObject result = new JsonObject();
        result.put("City", this.city);
        result.put("NumStreet", this.numStreet);
        result.put("Street", this.street);
        result.put("Place", this.place);
        result.put("FreeField", this.freeField);
        result.put("Latitude", this.latitude);
        result.put("Longitude", this.longitude);
        result.put("Type", this.type);
        return result;
    }

    /**
     * Constructeur par défaut d'une adresse
     */
    public Address() {
        super();
    }

    /**
     * Constructeur d'une adresse à partir d'un objet json
     * @param jo
     */
    public Address(JsonObject jo) throws ServiceException {
        if (jo != null) {
            this.city = jo.getString("City");
            this.street = jo.getString("Street");
            this.numStreet = jo.getInt("NumStreet");
            this.place = jo.getString("Place");
            this.freeField = jo.getString("FreeField");
            this.latitude = jo.getDouble("Latitude");
            this.longitude = jo.getDouble("Longitude");
            this.type = jo.getInt("Type");
        }
    }

    /**
     * Constructeur d'une adresse à partir d'un objet DataInputStream
     * @param is
     */
    public Address(DataInputStream is) {
        try {
            try {
                this.city = is.readUTF();
                this.street = is.readUTF();
                this.numStreet = is.readInt();
                this.place = is.readUTF();
                this.freeField = is.readUTF();
                this.latitude = is.readDouble();
                this.longitude = is.readDouble();
                this.type = is.readInt();
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // relancée telle quelle, sans être déclarée
            throw sneakyThrow(e);
        }
    }

    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        writeString(dos, city);
        writeString(dos, street);
        dos.writeInt(this.numStreet);
        writeString(dos, place);
        writeString(dos, freeField);
        dos.writeDouble(this.latitude);
        dos.writeDouble(this.longitude);
        dos.writeInt(this.type);
        dos.close();
        return baos.toByteArray();
    }

    private static void writeString(DataOutputStream dos, String value)
            throws IOException {
        if (value != null) {
            dos.writeUTF(value);
        } else {
            dos.writeUTF("");
        }
    }

    public final boolean isValid() {
        if (this.type == 4 || this.type == 3 || this.type == 1) {
            return true;
        }
        return false;
    }

    public final String toString() {
        String result = "";
        if (this.type == 0) {
            if (this.numStreet > 0) {
                result = this.numStreet + " " + this.street + " " + this.city;
            } else {
                result = this.street + " " + this.city;
            }
        } else if (this.type == 1) {
            result = this.latitude + " " + this.longitude;
        }

        return result;
    }

    // <editor-fold defaultstate="collapsed" desc="Getters / setters">
    /**
     * Gets the city value.
     * @return the city value.
     */
    public final String getCity() {
        return city;
    }

    /**
     * Sets the city value.
     * @param city the city value.
     */
    public final void setCity(String city) {
        this.city = city;
    }

    /**
     * Gets the street value.
     * @return the street value.
     */
    public final String getStreet() {
        return street;
    }

    /**
     * Sets the street value.
     * @param street the street value.
     */
    public final void setStreet(String street) {
        this.street = street;
    }

    /**
     * Sets the place value.
     * @param place the place value.
     */
    public final void setPlace(String place) {
        this.place = place;
    }

    /**
     * Sets the freeField value.
     * @param freeField the freeField value.
     */
    public final void setFreeField(String freeField) {
        this.freeField = freeField;
    }

    /**
     * Sets the latitude value.
     * @param latitude the latitude value.
     */
    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Sets the longitude value.
     * @param longitude the longitude value.
     */
    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Sets the type value.
     * @param type the type value.
     */
    public final void setType(int type) {
        this.type = type;
    }
    // </editor-fold>

    /**
     * Relance une exception sans la déclarer.
     * @param thrown exception à relancer
     * @return jamais
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public boolean isMyPosition() {
        return isValid();
    }
}
