/*
 * Mutable drawer entry implementing DrawerItem, filled in through setters after construction.
 * heading starts as an empty string, while tag, title and the hanging count stay null until set,
 * and pic starts at 0. getImage boxes the int pic as an Integer, so it returns the same number as
 * getPic.
 */
package driver.cab.com.drawer;

public class NormalDrawerItem implements DrawerItem {
    private String tag, title,hangingDeliveriesCount;
    private String heading="";
    private int pic;

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getHangingCount() {
        return hangingDeliveriesCount;
    }

    @Override
    public String getHeading() {

        return heading;
    }
    public void setHeading(String heading) {

        this.heading= heading;
    }

    public void setHangingCount(String hangingDeliveriesCount) {
        this.hangingDeliveriesCount = hangingDeliveriesCount;
    }

    @Override
    public Integer getImage() {
        return pic;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
