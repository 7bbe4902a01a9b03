/*
 * initContent creates one client per remote service, each given the shared AppConfig service URL
 * plus its own endpoint path, and stores them in fields inherited from MainMenuBase.
 */
package unnamed;

import com.telrinex.main.AppConfig;

/**
 * A container for REST services.
 */
public final class RestServices extends MainMenuBase {

    public final void initContent() {
        touchListener = new AccountService(AppConfig.serviceUrl + "REST_MF_Contacts.svc/");
        addressService = new AddressCompletionService(AppConfig.serviceUrl + "REST_MF_Adress.svc/");
        mapService = new MapServiceClient(AppConfig.serviceUrl + "REST_MF_Map.svc/");
        routeService = new RouteService(AppConfig.serviceUrl + "REST_MF_Iti.svc/");
        poiService = new PiServiceClient(AppConfig.serviceUrl + "REST_MF_POI.svc/");
    }
}
