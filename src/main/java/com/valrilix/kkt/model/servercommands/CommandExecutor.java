package com.valrilix.kkt.model.servercommands;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrilix.kkt.catalog.commands.model.Command;
import com.valrilix.kkt.catalog.commands.model.CommandConverter;
import com.valrilix.kkt.catalog.commands.model.CommandType;
import com.valrilix.kkt.catalog.commands.model.CommandsResponse;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Runs the commands the server has queued for this register since the given version: SEND_LOG
 * uploads the app log of the day it names, PING needs nothing beyond fetching it.
 */
public class CommandExecutor {
    /** Folder of the day logs (yyyyMMdd.txt) under the app files. */
    static final String LOG_FOLDER = "LOG";

    private final Provider<CatalogUpdatesApi> syncApi;
    private final IEncryptionSafeService encryptionSafeService;
    private final CommandConverter converter;
    private final IApplicationService applicationService;

    @Inject
    public CommandExecutor(Provider<CatalogUpdatesApi> syncApi, IEncryptionSafeService encryptionSafeService,
                           ObjectMapper objectMapper, IApplicationService applicationService) {
        this.syncApi = syncApi;
        this.encryptionSafeService = encryptionSafeService;
        this.converter = new CommandConverter(objectMapper);
        this.applicationService = applicationService;
    }

    /**
     * Fetches and runs the commands; an error in any of them fails the whole run, so the version
     * stays and the next ping tries again.
     */
    public Single<Boolean> execute(Long version) {
        long since = version != null ? version : 0L;
        return syncApi.get().getCommands(since)
                .firstOrError()
                .map((CommandsResponse response) -> {
                    for (Command command : response.getCommands()) {
                        run(command);
                    }
                    return true;
                });
    }

    private void run(Command command) throws IOException {
        // A type this version does not know reads as null and is skipped.
        if (command.getType() == CommandType.SEND_LOG) {
            Date date = converter.asSendLog(command).getDate();
            sendLog(command.getKin(), date != null ? date : new Date());
        } else if (command.getType() == CommandType.PING) {
            converter.asPing(command);
        }
    }

    private void sendLog(String kin, Date date) throws IOException {
        File folder = applicationService.getFile(LOG_FOLDER);
        File file = new File(folder, new SimpleDateFormat("yyyyMMdd", Locale.US).format(date) + ".txt");
        // A day without a log sends an empty one, so the server still learns the command ran.
        byte[] log = file.exists() ? read(file) : new byte[0];
        syncApi.get()
                .sendLog(kin, encryptionSafeService.getAppUID(),
                        RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), log))
                .blockingAwait();
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
