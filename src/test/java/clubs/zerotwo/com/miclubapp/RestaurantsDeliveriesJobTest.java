/*
 * Checks the restaurant, product, order, delivery slot and delivery-men calls of the client, plus
 * deleting a delivery. Two actions serve two calls each: getServerActionDelivery for products and
 * dates, and getServerDeliveryMemberAction for orders and configuration. Each of these is
 * registered again right before the call that uses it.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RestaurantsDeliveriesJobTest extends ClientTestBase {

    @Test
    public void loadsRestaurantsProductsOrdersDeliverySlotsAndDeletesADelivery() throws Exception {
        ok("restaurants", TWO);
        ok("deliveryRestaurants", TWO);
        ok("getServerDeliverySearchMemberAction", TWO);
        ok("getDeliveryHoursAction", TWO);
        said("deleteDelivery", "Eliminado");
        ok("deliveryMen", TWO);

        has(2, ClubRestaurant.class, client.getRestaurants());
        sent("restaurants");

        ok("getServerActionDelivery", TWO);
        has(2, ProductCategory.class, client.getProducts("2024-05-01", "1001"));
        sent("getServerActionDelivery", "currentDate", "2024-05-01", "keyParamWSMember", "1001");

        // The date argument is expected to reach the server as IDSocio; the action name is given
        // by the caller.
        has(2, DeliveryRestaurant.class, client.getRestaurantsDeliveries("deliveryRestaurants", "2024-05-01"));
        sent("deliveryRestaurants", "IDSocio", "2024-05-01");

        ok("getServerDeliveryMemberAction", TWO);
        has(2, OrderUser.class, client.getUserOrders("C1", "7", "P"));
        sent("getServerDeliveryMemberAction", "category", "C1", "club", "7", "state", "P");

        has(2, Product.class, client.getProductsDeliverySearchTag("C1", "7", "1001", "pizza"));
        sent("getServerDeliverySearchMemberAction", "category", "C1", "club", "7", "IDSocio", "1001", "tag", "pizza");

        ok("getServerActionDelivery", TWO);
        // This is the same action as the product list, with the club 7 sent as currentDate and the
        // category C1 as keyParamWSMember.
        has(2, DelDate.class, client.getDeliveryDates("7", "C1"));
        sent("getServerActionDelivery", "currentDate", "7", "keyParamWSMember", "C1");

        // Hours are asked for by club, category and month, sent in argument order as 7, C1 and 05.
        has(2, DelHour.class, client.getDeliveryHours("7", "C1", "05"));
        sent("getDeliveryHoursAction", "club", "7", "category", "C1", "month", "05");

        ok("getServerDeliveryMemberAction", TWO);
        // The configuration is parsed from the same action as the order list, here with state A,
        // and its class must be exactly DelConfig.
        assertEquals(DelConfig.class, client.getDeliveryConfig("C1", "7", "A").getClass());
        sent("getServerDeliveryMemberAction", "category", "C1", "club", "7", "state", "A");

        assertEquals("Eliminado", client.deleteDelivery("C1", "7", "P9", "1001").message);
        // Deletion names the product by idProduct and the member by IDSocio.
        sent("deleteDelivery", "category", "C1", "club", "7", "idProduct", "P9", "IDSocio", "1001");

        has(2, DeliveryMen.class, client.getDeliveryMenList("deliveryMen", "1001", "T"));
        sent("deliveryMen", "IDSocio", "1001", "tag", "T");
    }
}
