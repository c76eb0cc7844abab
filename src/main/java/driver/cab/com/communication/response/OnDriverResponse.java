/*
 * Gson model holding only the calling client.
 */
package driver.cab.com.communication.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Socket reply for a client calling the driver; client is handed to the call screen.
 */
public class OnDriverResponse {
    private Client client;

    public Client getClient() {
        return client;
    }

    /**
     * Parcelable so the client can be put into an Intent or Bundle.
     */
    public static class Client implements Parcelable {

        private String _id;
        private String displayName;

        /**
         * A no-argument constructor for Gson.
         */
        public Client() {
        }

        /**
         * Reads the strings in the same order writeToParcel writes them; swapping either side
         * would mix up id and display name.
         */
        protected Client(Parcel in) {
            _id = in.readString();
            displayName = in.readString();
        }

        /**
         * Returns the _id field.
         */
        public String getId() {
            return _id;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(_id);
            dest.writeString(displayName);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android's factory for rebuilding a Client, and arrays of Client, from a Parcel.
         */
        public static final Creator<Client> CREATOR = new Creator<Client>() {
            @Override
            public Client createFromParcel(Parcel in) {
                return new Client(in);
            }

            @Override
            public Client[] newArray(int size) {
                return new Client[size];
            }
        };
    }
}
