/*
 * Models a fare estimate response: a success flag, a message and a FaresBean holding the rate
 * strings and escort count. Each rate getter replaces a null value with "" and stores it back, so
 * callers never get null rates.
 */
package driver.cab.com.communication.response;

public class CompanyEstimateFareResponse {

     private boolean success;
     private String message;
     private FaresBean fares;

     public boolean isSuccess() {
          return success;
     }

     public void setSuccess(boolean success) {
          this.success = success;
     }

     public String getMessage() {
          return message;
     }

     public void setMessage(String message) {
          this.message = message;
     }

     public FaresBean getFares() {
          return fares;
     }

     public void setFares(FaresBean fares) {
          this.fares = fares;
     }

     /**
      * Rate values are kept as strings, as they arrive from the response.
      */
     public static class FaresBean {

          private String specialRate;
          private String preSpecialRate;
          private String driverRate;
          private String brokerRate;
          private String customerSpecialRate;
          /**
           * Stays 0 when the key is missing from the response.
           */
          private int noOfEscorts;

          public int getNoOfEscorts() {
               return noOfEscorts;
          }

          public void setNoOfEscorts(int noOfEscorts) {
               this.noOfEscorts = noOfEscorts;
          }

          /**
           * A missing rate becomes "" and is written back, so later reads of the field also see
           * ""; the other rate getters below work the same way.
           */
          public String getSpecialRate() {
               if (specialRate == null) {
                    specialRate = "";
               }
               return specialRate;
          }

          public void setSpecialRate(String specialRate) {
               this.specialRate = specialRate;
          }

          public String getPreSpecialRate() {
               if (preSpecialRate == null) {
                    preSpecialRate = "";
               }
               return preSpecialRate;
          }

          public void setPreSpecialRate(String preSpecialRate) {
               this.preSpecialRate = preSpecialRate;
          }

          public String getDriverRate() {
               if (driverRate == null) {
                    driverRate = "";
               }
               return driverRate;
          }

          public void setDriverRate(String driverRate) {
               this.driverRate = driverRate;
          }

          public String getBrokerRate() {
               if (brokerRate == null) {
                    brokerRate = "";
               }
               return brokerRate;
          }

          public void setBrokerRate(String brokerRate) {
               this.brokerRate = brokerRate;
          }

          public String getCustomerSpecialRate() {
               if (customerSpecialRate == null) {
                    customerSpecialRate = "";
               }
               return customerSpecialRate;
          }

          public void setCustomerSpecialRate(String customerSpecialRate) {
               this.customerSpecialRate = customerSpecialRate;
          }
     }
}
