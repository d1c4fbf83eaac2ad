// Part of the Baidu map SDK stand-in (no such class in the real SDK): the small place table the
// stand-in POI search and reverse geocoder answer from, instead of Baidu's servers.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PoiTable {
    // city | name | address | latitude | longitude
    private static final String[] ROWS = {
            "北京|天安门广场|北京市东城区东长安街|39.903179|116.397755",
            "北京|王府井步行街|北京市东城区王府井大街|39.914356|116.411513",
            "北京|三里屯太古里|北京市朝阳区三里屯路19号|39.933656|116.454705",
            "北京|北京南站|北京市丰台区永外大街车站路12号|39.865246|116.378517",
            "北京|颐和园|北京市海淀区新建宫门路19号|39.999982|116.275461",
            "北京|中关村|北京市海淀区中关村大街|39.983424|116.315495",
            "上海|外滩|上海市黄浦区中山东一路|31.240018|121.490317",
            "上海|南京路步行街|上海市黄浦区南京东路|31.236308|121.481129",
            "上海|人民广场|上海市黄浦区人民大道|31.232275|121.475313",
            "上海|东方明珠|上海市浦东新区世纪大道1号|31.239703|121.499718",
            "上海|上海虹桥站|上海市闵行区申贵路1500号|31.194255|121.320491",
            "广州|广州塔|广州市海珠区阅江西路222号|23.106414|113.324553",
            "广州|北京路步行街|广州市越秀区北京路|23.125178|113.269454",
            "广州|广州南站|广州市番禺区石壁街道|22.988963|113.269287",
            "深圳|深圳北站|深圳市龙华区致远中路|22.609725|114.029113",
            "深圳|世界之窗|深圳市南山区深南大道9037号|22.536286|113.973572",
            "深圳|东门步行街|深圳市罗湖区东门中路|22.549095|114.120437",
            "杭州|西湖|杭州市西湖区龙井路1号|30.242865|120.149611",
            "杭州|杭州东站|杭州市上城区天城路1号|30.290813|120.212669",
            "成都|春熙路|成都市锦江区春熙路|30.657005|104.080989",
            "成都|宽窄巷子|成都市青羊区长顺上街127号|30.669944|104.056066",
    };

    private PoiTable() {
    }

    public static List<PoiInfo> all() {
        List<PoiInfo> pois = new ArrayList<>();
        for (String row : ROWS) {
            String[] f = row.split("\\|");
            PoiInfo poi = new PoiInfo();
            poi.city = f[0];
            poi.name = f[1];
            poi.address = f[2];
            poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
            pois.add(poi);
        }
        return pois;
    }
}
