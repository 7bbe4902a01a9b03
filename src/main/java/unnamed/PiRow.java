package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Classe PIRow contient les informations d'un point d'intérêt du web service
 */
public final class PiRow {

    /**
     * Id de la ligne dans la cache
     */
    private int recordId;

    /**
     * Titre
     */
    private String title;

    /**
     * Info de l'adresse
     */
    private String infoAddress;

    /**
     * Téléphone
     */
    private String tel;

    /**
     * Fax
     */
    private String fax;

    /**
     * Email
     */
    private String email;

    /**
     * Site web
     */
    private String webSite;

    /**
     * Distance relative au point choisi.
     */
    private int distance;

    /**
     * Identifiant du point d'intérêt.
     */
    private int id;

    /**
     * Nombre d'avis.
     */
    private int avis;

    /**
     * Note.
     */
    private float note;

    /**
     * Info.
     */
    private String info;

    /**
     * Position.
     */
    private Address posAddress;

    /**
     * Constructeur par défaut du point d'intérêt
     */
    public PiRow() {
        super();
    }

    /**
     * Constructeur du point d'intérêt à partir d'un objet json et de l'Id
     * enregistrement dans la cache
     * @param jo objet json
     * @param recId id de l'enregistrement
     */
    public PiRow(final JsonObject jo, int recId) throws ServiceException {
        if (jo != null) {
            this.recordId = recId;
            this.title = jo.getString("Title");
            this.infoAddress = jo.getString("InfoAdress");
            this.tel = jo.getString("Tel");
            this.fax = jo.getString("Fax");
            this.email = jo.getString("Email");
            this.webSite = jo.getString("WebSite");
            this.distance = jo.getInt("Distance");
            this.info = jo.getString("Info");
            this.note = jo.getFloat("Note");
            this.avis = jo.getInt("Avis");
            this.id = jo.getInt("Id");
            this.posAddress = new Address(jo.getObject("PosAdress"));
        }
    }

    /**
     * Constructeur du point d'intérêt à partie d'une ligne de l'enregistrement
     * récupérée
     * @param record ligne d'enregistrement
     */
    private PiRow(byte[] record) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(record);
            DataInputStream is = new DataInputStream(bais);
            try {
                this.title = is.readUTF();
                this.infoAddress = is.readUTF();
                this.tel = is.readUTF();
                this.fax = is.readUTF();
                this.email = is.readUTF();
                this.webSite = is.readUTF();
                this.info = is.readUTF();
                this.note = is.readFloat();
                this.avis = is.readInt();
                this.id = is.readInt();
                this.posAddress = new Address(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // relancée telle quelle, sans être déclarée
            throw sneakyThrow(e);
        }
    }

    /**
     * Ajoute à la cache les informations du point d'intérêt si sont id est
     * différent de ceux déjà en cache
     */
    public final void save() {
        try {
            int size;
            RecordStore rs = RecordStore.openRecordStore("PIRow", true);
            RecordEnumeration re = null;
            boolean found = false;
            try {
                re = rs.enumerateRecords(null, null, false);
                while (re.hasNextElement()) {
                    final PiRow tmp = new PiRow(re.nextRecord());
                    if (tmp.id != this.id) {
                        continue;
                    }
                    found = true;
                    break;
                }
                if (!found) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream os = new DataOutputStream(baos);
                    writeString(os, this.title);
                    writeString(os, this.infoAddress);
                    writeString(os, this.tel);
                    writeString(os, this.fax);
                    writeString(os, this.email);
                    writeString(os, this.webSite);
                    writeString(os, this.info);
                    os.writeFloat(this.note);
                    os.writeInt(this.avis);
                    os.writeInt(this.id);
                    os.write(this.posAddress.toBytes());
                    os.close();
                    byte[] record = baos.toByteArray();
                    size = record.length;
                    rs.addRecord(record, 0, size);
                }
            } finally {
                if (re != null) {
                    re.destroy();
                }
                if (rs != null) {
                    rs.closeRecordStore();
                }
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Supprime de la cache les informations du point d'intérêt
     */
    public final void delete() {
        try {
            RecordStore rs = RecordStore.openRecordStore("PIRow", true);
            RecordEnumeration re = null;
            boolean delete = false;
            int id = -1;
            try {
                re = rs.enumerateRecords(null, null, false);
                while (re.hasNextElement()) {
                    id = re.nextRecordId();
                    PiRow tmp = new PiRow(rs.getRecord(id));
                    if (tmp.id != this.id) {
                        continue;
                    }
                    delete = true;
                    break;
                }
                if (delete) {
                    rs.deleteRecord(id);
                }
            } finally {
                if (re != null) {
                    re.destroy();
                }
                if (rs != null) {
                    rs.closeRecordStore();
                }
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Ecriture d'une chaine
     * @param dos flux d'écriture
     * @param value valeure de la chaine
     * @throws IOException
     */
    private static void writeString(DataOutputStream dos, String value)
            throws IOException {
        if (value != null) {
            dos.writeUTF(value);
        } else {
            dos.writeUTF("");
        }
    }

    /**
     * Récupère les enregistrement de point d'intérêt de la cache
     * @return liste des points d'intérêt
     */
    public static PiRow[] loadAll() {
        try {
            RecordStore rs = RecordStore.openRecordStore("PIRow", true);
            RecordEnumeration re = null;
            Vector rows = new Vector();
            try {
                re = rs.enumerateRecords(null, null, false);
                while (re.hasNextElement()) {
                    rows.addElement(new PiRow(re.nextRecord()));
                }
            } finally {
                if (re != null) {
                    re.destroy();
                }
                if (rs != null) {
                    rs.closeRecordStore();
                }
            }
            PiRow[] result = new PiRow[rows.size()];
            rows.copyInto(result);
            return result;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Ajouter une note au point d'intérêt.
     * @param n note
     * @param save faut il sauvegarder dans la cache
     */
    public final void addRating(int n, boolean save) {
        this.avis++;
        this.note = (this.note * (this.avis - 1) + n) / this.avis;
        if (!save) {
            return;
        }
        try {
            this.delete();
            this.save();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Getters">
    /**
     * Gets the title value.
     * @return the title value.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Gets the infoAddress value.
     * @return the infoAddress value.
     */
    public final String getInfoAddress() {
        return infoAddress;
    }

    /**
     * Gets the tel value.
     * @return the tel value.
     */
    public final String getTel() {
        return tel;
    }

    /**
     * Gets the email value.
     * @return the email value.
     */
    public final String getEmail() {
        return email;
    }

    /**
     * Gets the distance value.
     * @return the distance value.
     */
    public final int getDistance() {
        return distance;
    }

    public final String toString() {
        StringBuffer result = new StringBuffer();
        result.append(title).append(" ").append(infoAddress);
        return result.toString();
    }

    /**
     * Gets the recordId value.
     * @return the recordId value.
     */
    public final int getRecordId() {
        return recordId;
    }

    /**
     * Gets the id value.
     * @return the id value.
     */
    public final int getId() {
        return id;
    }

    /**
     * Gets the avis value.
     * @return the avis value.
     */
    public final int getAvis() {
        return avis;
    }

    /**
     * Gets the note value.
     * @return the note value.
     */
    public final float getNote() {
        return note;
    }

    /**
     * Gets the info value.
     * @return the info value.
     */
    public final String getInfo() {
        return info;
    }

    /**
     * Gets the posAddress value.
     * @return the posAddress value.
     */
    public final Address getPosAddress() {
        return posAddress;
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

    public String getDate() {
        return getInfoAddress();
    }

    public String getName() {
        return getTitle();
    }

    public int getNumber() {
        return getRecordId();
    }

    public float getRating() {
        return getNote();
    }

    public int getVoteCount() {
        return getAvis();
    }
}
