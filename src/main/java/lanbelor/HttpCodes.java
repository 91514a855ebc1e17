/*
 * Groups integer response codes with two layout ids. AdFlowHelper parses a config response only
 * when its code equals CODE_0, and ScreenSignAd returns LAYOUT_5002 from getLayout.
 */
package lanbelor;

public interface HttpCodes {

    int CODE_412 = 412;
    int CODE_413 = 413;
    int CODE_414 = 414;
    int CODE_416 = 416;
    int CODE_417 = 417;
    int CODE_500 = 500;

    int CODE_600 = 600;

    int CODE_700 = 700;

    int CODE_800 = 800;

    int CODE_900 = 900;


    /**
     * 布局 id
     */
    int LAYOUT_5001 = 5001;
    /**
     * 布局 id
     */
    int LAYOUT_5002 = 5002;

    /**
     * Success code compared against config responses in AdFlowHelper.
     */
    int CODE_0 = 0;
    int CODE_100 = 100;
    int CODE_101 = 101;
    int CODE_102 = 102;
    int CODE_103 = 103;

    int CODE_200 = 200;
    int CODE_201 = 201;
    int CODE_202 = 202;
    int CODE_230 = 230;
    int CODE_231 = 231;

    int CODE_301 = 301;
    int CODE_303 = 303;

    int CODE_302 = 302;
    int CODE_304 = 304;

    int CODE_400 = 400;
    int CODE_401 = 401;
    int CODE_402 = 402;
    int CODE_403 = 403;
    int CODE_404 = 404;
    int CODE_405 = 405;
    int CODE_406 = 406;
    int CODE_407 = 407;
    int CODE_408 = 408;
    int CODE_409 = 409;
    int CODE_410 = 410;
    int CODE_411 = 411;

}
