/*
 * Declares the app's Room database as an abstract class with one abstract getter per DAO. Room
 * generates the subclass that implements each getter, and callers reach the tables only through
 * the DAOs these return. The class holds no fields or logic of its own. The tables behind these
 * DAOs are created and reshaped by the steps in Migrations.
 */
package com.telrozo.core.db;

import androidx.room.RoomDatabase;

import com.telrozo.core.db.dao.CollectionDao;
import com.telrozo.core.db.dao.FeaturedDao;
import com.telrozo.core.db.dao.FeaturedSeriesDao;
import com.telrozo.core.db.dao.HubFeaturedMatchesDao;
import com.telrozo.core.db.dao.HubTableRowDao;
import com.telrozo.core.db.dao.LadderDao;
import com.telrozo.core.db.dao.MediaDao;
import com.telrozo.core.db.dao.NewsDao;
import com.telrozo.core.db.dao.NewsSectionDao;
import com.telrozo.core.db.dao.OneStreamGroupDao;
import com.telrozo.core.db.dao.OneStreamSourceDao;
import com.telrozo.core.db.dao.OneStreamTeamDao;
import com.telrozo.core.db.dao.RankingFeedContentDao;
import com.telrozo.core.db.dao.TeamJsonDao;

/**
 * Must stay abstract, because Room builds the concrete database class and supplies the DAO
 * implementations at compile time.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract NewsDao getNewsDao();

    public abstract FeaturedDao getFeaturedDao();

    public abstract CollectionDao getCollectionDao();

    public abstract MediaDao getMediaDao();

    public abstract OneStreamGroupDao getOneStreamGroupDao();

    public abstract OneStreamTeamDao getOneStreamTeamDao();

    public abstract OneStreamSourceDao getOneStreamSourceDao();

    public abstract TeamJsonDao getTeamJsonDao();

    public abstract LadderDao getLadderDao();
    public abstract NewsSectionDao getNewsSectionDao();
    public abstract FeaturedSeriesDao getFeaturedSeriesDao();
    public abstract HubTableRowDao getHubTableRowDao();
    public abstract HubFeaturedMatchesDao getHubFeaturedMatchesDao();
    public abstract RankingFeedContentDao getRankingFeedContentDao();
}
