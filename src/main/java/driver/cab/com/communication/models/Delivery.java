package driver.cab.com.communication.models;

import java.util.List;

public class Delivery {
    private AcceptedBean accepted;
    private ArrivedBean arrived;
    private CancelledBean cancelled;
    private ClientBean client;
    private CompletedBean completed;
    private String description;
    private String destinationAddress;
    private List<Double> destinationCoords;
    private String endDate;
    private Delivery.DriverBean.FareBean fare;
    private FinishedBean finished;
    private List<String> image;
    private String originAddress;
    private List<Double> originCoords;
    private String receiverName;
    private String receiverPhone;
    private String startDate;
    private StartedBean started;
    private String status;
    private String title;
    private String _id;

    public AcceptedBean getAccepted() {
        return accepted;
    }

    public ArrivedBean getArrived() {
        return arrived;
    }

    public CancelledBean getCancelled() {
        return cancelled;
    }

    public ClientBean getClient() {
        return client;
    }

    public CompletedBean getCompleted() {
        return completed;
    }

    public String getDescription() {
        return description;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public List<Double> getDestinationCoords() {
        return destinationCoords;
    }

    public String getEndDate() {
        return endDate;
    }

    public Delivery.DriverBean.FareBean getFare() {
        return fare;
    }

    public FinishedBean getFinished() {
        return finished;
    }

    public List<String> getImage() {
        return image;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public List<Double> getOriginCoords() {
        return originCoords;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getStartDate() {
        return startDate;
    }

    public StartedBean getStarted() {
        return started;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public static class AcceptedBean {
        private String time;

        public String getTime() {
            return time;
        }
    }

    public static class ArrivedBean {
        private String time;

        public String getTime() {
            return time;
        }
    }

    public static class CancelledBean {
        private String time;

        public String getTime() {
            return time;
        }
    }

    public static class ClientBean {
        private String contactNumber;
        private String displayName;
        private String profileImageURL;

        public String getContactNumber() {
            return contactNumber;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getProfileImageURL() {
            return profileImageURL;
        }
    }

    public static class CompletedBean {
        private String time;

        public String getTime() {
            return time;
        }
    }

    public static class FinishedBean {
        private String time;

        public String getTime() {
            return time;
        }
    }

    public static class StartedBean {
        private String time;

        public String getTime() {
            return time;
        }
    }

    public static class DriverBean {

        public static class FareBean {
            private String baseFare;
            private String extraMile;
            private String extraMileCost;
            private String perExtraMileCharge;
            private String priceUnit;
            private String totalFare;

            public String getBaseFare() {
                return baseFare;
            }

            public String getExtraMile() {
                return extraMile;
            }

            public String getExtraMileCost() {
                return extraMileCost;
            }

            public String getPerExtraMileCharge() {
                return perExtraMileCharge;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public String getTotalFare() {
                return totalFare;
            }
        }
    }
}
