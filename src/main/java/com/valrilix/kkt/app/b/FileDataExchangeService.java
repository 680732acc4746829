/*
 * Loads bundled predefined data. It copies a raw resource into the application file
 * "predefined.txt" and then imports that file with a new PredefinedFileLoader that shares this
 * service's view, notification, application and DAO services. The loader deletes the file when it
 * finishes, so the copy exists only for the duration of one load.
 */
package com.valrilix.kkt.app.b;

import android.content.Context;

import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IViewService;

import java.io.File;
import java.io.InputStream;

public class FileDataExchangeService implements IDataExchangeService {

    public final IViewService viewService;
    protected final INotificationService notificationService;
    protected final IApplicationService applicationService;
    protected final IDAOFactory daoFactory;
    protected final Context context;


    public FileDataExchangeService(IViewService viewService, INotificationService notificationService,
                                   IApplicationService applicationService, IDAOFactory daoFactory,
                                   Context context) {
        this.viewService = viewService;
        this.notificationService = notificationService;
        this.applicationService = applicationService;
        this.daoFactory = daoFactory;
        this.context = context;
    }

    @Override
    public void loadPredefinedData(int id) {
        // The same file name is reused on every call. The copy below therefore replaces whatever a
        // previous load left behind.
        File predefFile = applicationService.getFile("predefined.txt");
        InputStream predefInputStream = applicationService.openRAWResource(id);
        // The resource must be fully written to the file before the loader opens it. The loader
        // sizes the file and seeks inside it, which a stream alone would not allow.
        applicationService.rewriteFile(predefInputStream, predefFile, false);
        // A fresh loader per call starts with clean parse state and handler lists.
        PredefinedFileLoader predefFileLoader = new PredefinedFileLoader(viewService, notificationService, applicationService, daoFactory);
        predefFileLoader.loadFile(predefFile);
    }

    @Override
    public boolean exportCheque(long start, long end) {
        return true;
    }

    @Override
    public void restart() {

    }
}
