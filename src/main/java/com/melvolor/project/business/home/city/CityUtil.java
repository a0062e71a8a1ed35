/*
 * Keeps a local greenDAO table of open cities in the edx_family_db database and answers lookups
 * from it. updataCityList replaces the whole table with a downloaded list and marks each city as
 * either hot or listed. getHotCity, loadAllCity and getCityByName read that table back. Each
 * method that opens a DevOpenHelper works through a fresh DaoSession and closes the helper before
 * it returns normally, so no connection is held between calls.
 */
package com.melvolor.project.business.home.city;

import android.content.Context;

import com.melvolor.platform.DaoMaster;
import com.melvolor.platform.DaoSession;
import com.melvolor.platform.OpenCityModle;
import com.melvolor.platform.OpenCityModleDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CityUtil {

    /**
     * A city whose name occurs inside this string is stored with is_show false, which makes it a
     * hot city for getHotCity and keeps it out of the activity's listed rows; the test is
     * String.contains, so any substring of this string also matches, an empty name included.
     */
    static String hotCitys = "北京";// 热门城市

    /**
     * Looks up the id of the row whose name equals name exactly; a null or empty name, or a name
     * with no matching row, yields 1.
     */
    public static long getCityByName(Context context, String name){
        if (name!= null && !name.equalsIgnoreCase("")){
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "edx_family_db", null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());

            DaoSession daoSession = daoMaster.newSession();
            OpenCityModleDao openCityModleDao = daoSession.getOpenCityModleDao();

            QueryBuilder<OpenCityModle> qb = openCityModleDao.queryBuilder();
            qb.where(OpenCityModleDao.Properties.Name.eq(name));
            OpenCityModle model = qb.unique();
            if (model != null){
                helper.close();
                return model.getId();
            }
            else{
                helper.close();
            }
        }
        return 1;
    }

    /**
     * Replaces the stored table: deleteAll runs first, then each entry is inserted under its own
     * id, so afterwards the table holds only the given list. A null or empty list leaves the table
     * untouched and opens no database.
     */
    public static void updataCityList(Context context,List<CityJSON> cityList){
        if (cityList != null && cityList.size() > 0){
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "edx_family_db", null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());

            DaoSession daoSession = daoMaster.newSession();
            OpenCityModleDao openCityModleDao = daoSession.getOpenCityModleDao();

            openCityModleDao.deleteAll();

            for (CityJSON cityjson : cityList) {
                OpenCityModle openCityModle = new OpenCityModle();
                openCityModle.setId(cityjson.getId());
                openCityModle.setName(cityjson.getName());
                if (hotCitys.contains(cityjson.getName())){
                    openCityModle.setIs_show(false);
                }
                else{
                    openCityModle.setIs_show(true);
                }

                openCityModleDao.insert(openCityModle);
            }

            helper.close();
        }
    }

    public static List<OpenCityModle> loadAllCity(Context context){
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "edx_family_db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        OpenCityModleDao openCityModleDao = daoSession.getOpenCityModleDao();

        List<OpenCityModle> citys = openCityModleDao.loadAll();
        helper.close();
        return citys;
    }

    /**
     * Returns the hot cities, meaning rows with is_show false, copied into new CityJSON objects;
     * when none are stored it returns null rather than an empty list, so callers must test for
     * both.
     */
    public static List<CityJSON> getHotCity(Context context){
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "edx_family_db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        OpenCityModleDao openCityModleDao = daoSession.getOpenCityModleDao();

        QueryBuilder<OpenCityModle> qb = openCityModleDao.queryBuilder();
        qb.where(OpenCityModleDao.Properties.Is_show.eq(false));

        List<OpenCityModle> models = qb.list();
        if (models != null && models.size() > 0){
            List<CityJSON> cityJSONs = new ArrayList<>();
            for (OpenCityModle modle : models) {
                CityJSON cityJSON = new CityJSON();
                cityJSON.setId(modle.getId());
                cityJSON.setName(modle.getName());

                cityJSONs.add(cityJSON);
            }

            helper.close();
            return cityJSONs;
        }
        else{
            helper.close();
            return null;
        }
    }
}
