/*
 * Holds one list entry's name string and int image id; the constructor and both setters store the
 * values as given, with no null or range checks.
 */
package in.obvovel.meterreadingapp.navigation.drawer;

public class DrawerItem {
	
	 String ItemName;
     int imgResID;
     
     
     public DrawerItem(String itemName, int imgResID) {
         super();
         ItemName = itemName;
         this.imgResID = imgResID;
        
     }
     
     public String getItemName() {
         return ItemName;
     }
     public void setItemName(String itemName) {
         ItemName = itemName;
     }
     public int getImgResID() {
         return imgResID;
     }
     public void setImgResID(int imgResID) {
         this.imgResID = imgResID;
     }

	
}
