package com.tj.smarthome.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.utils.StreamUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * 网络管理页面ViewModel: exports the mesh network to a file the user picked, and keeps the home
 * scheme files (one JSON per home) up to date.
 */
@HiltViewModel
public class ExportNetworkViewModel extends BaseViewModel {
    private final MutableLiveData<String> networkExportState = new MutableLiveData<>();
    private final LocalStorageRepository localStorageRepository;

    @Inject
    ExportNetworkViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
        localStorageRepository = new LocalStorageRepository();
    }

    /**
     * Writes the network's JSON through the given writers, then closes all three. The outcome is
     * both returned and published through getNetworkExportState ("...successfully" on success).
     * Runs on the calling thread, which must be the main thread.
     */
    public boolean exportNetwork(OutputStream outputStream, OutputStreamWriter outputStreamWriter, BufferedWriter bufferedWriter) {
        try {
            String meshJson = getMeshManagerApi().exportMeshNetwork();
            if (TextUtils.isEmpty(meshJson)) {
                networkExportState.setValue("Network export failed: no network data");
                return false;
            }
            bufferedWriter.write(meshJson);
            bufferedWriter.flush();
            networkExportState.setValue("Network exported successfully");
            return true;
        } catch (IOException e) {
            LogUtils.e("exportNetwork", e);
            networkExportState.setValue("Network export failed: " + e.getMessage());
            return false;
        } finally {
            // The writers wrap the stream, so the outermost is closed first.
            CloseUtils.closeIOQuietly(bufferedWriter, outputStreamWriter, outputStream);
        }
    }

    public LiveData<String> getNetworkExportState() {
        return networkExportState;
    }

    public File getHomeSchemeDir(Context context) {
        return localStorageRepository.getHomeSchemeDir(context);
    }

    public List<FileConfigInfo> getFileConfigList(File homeSchemeDir) {
        return localStorageRepository.getFileConfigList(homeSchemeDir);
    }

    /**
     * "<name>_<md5 of meshUUID>.json"; an empty meshUUID is replaced by a random UUID.
     */
    public String generateNewFileName(String name, String meshUUID) {
        return localStorageRepository.generateNewFileName(name, meshUUID);
    }

    /**
     * Saves the current network as a home scheme file, exported and written on a cached pool
     * thread.
     */
    public void writeHomeSchemeFile(String filePath) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Objects>() {
            @Override
            public Objects doInBackground() throws Throwable {
                String meshInfo = mNrfMeshRepository.getMeshManagerApi().exportMeshNetwork();
                StreamUtils.writeFile(filePath, meshInfo);
                return null;
            }

            @Override
            public void onSuccess(Objects result) {
            }
        });
    }
}
