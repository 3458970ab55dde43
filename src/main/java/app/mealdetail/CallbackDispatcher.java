package app.mealdetail;

import android.util.Log;
import android.view.View;

import cct.HttpResponse;
import cct.TransportBackend;

import com.pelrolor.ixdato.api.model.shoplist.Ingredient;
import com.pelrolor.ixdato.api.model.shoplist.IngredientClickListener;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.google.firebase.encoders.EncodingException;

import encoding.LogBatch;
import encoding.LogResponse;
import executors.AppExecutor;
import functions.TransportFunction;
import shoplist.ShopListFragment;
import shoplist.ShopListViewModel;
import app.survey2.AnswerAdapter2;
import app.survey2.ListQuestionFragment;
import surveys.MultiQuestionFragment;
import surveys.OptionQuestionFragment;
import surveys.QuestionFragment;
import surveys.SearchQuestionFragment;
import tasks.ActionRunnable;
import transport.HttpRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Serves two interfaces through one target. Only updateItems reads mode, to pick the fragment
 * type: 2, 3, 4 and 5 are explicit, and any other value means ListQuestionFragment. sendRequest
 * always casts target to TransportBackend, and onItemClick always casts it to ShopListFragment.
 */
public final class CallbackDispatcher implements TransportFunction, IngredientClickListener {
    public final int mode;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Posts the LogBatch as gzip-compressed JSON and maps the outcome to an HttpResponse. Returns
     * 500 if the connection cannot be opened and 400 if the body cannot be written. A 301, 302 or
     * 307 carries the Location URL, any other non-200 code carries no URL, and a 200 carries
     * nextRequestMillis from the response body.
     */
    public HttpResponse sendRequest(HttpRequest request) throws IOException {
        try {
            TransportBackend backend = (TransportBackend) this.target;
            URL url = (URL) request.url;
            String tag = com.bumptech.glide.c_2.N("CctTransportBackend");
            // Level 4 is Log.INFO, so this message appears only when INFO is enabled for the tag.
            if (Log.isLoggable(tag, 4)) {
                Log.i(tag, String.format("Making request to: %s", url));
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // The connect timeout is fixed at 30000 ms (30 s); the read timeout comes from the
            // backend.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(backend.readTimeout);
            httpURLConnection.setDoOutput(true);
            // Redirects are not followed, so 3xx codes reach the check below and the caller gets
            // the Location to retry against.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
            // This header must match the GZIPOutputStream the body is written through below.
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = (String) request.apiKey;
            // The key header is sent only when a key is present.
            if (apiKey != null) {
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            // Only opening the connection and writing the body map to the 500/400 fallbacks.
            try {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                try {
                    OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                    try {
                        backend.dataEncoder.encode((LogBatch) request.body, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (Throwable th5) {
                        // Mirrors try-with-resources: a failure while closing is attached as
                        // suppressed, so the encoding exception is the one thrown.
                        try {
                            gZIPOutputStream.close();
                        } catch (Throwable th6) {
                            th5.addSuppressed(th6);
                        }
                        throw th5;
                    }
                    // Closing the gzip stream writes its trailer and also closes outputStream, so
                    // the close below runs on a stream that is already closed.
                    gZIPOutputStream.close();
                } catch (Throwable th7) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable th8) {
                            th7.addSuppressed(th8);
                        }
                    }
                    throw th7;
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (ConnectException | UnknownHostException e) {
                com.bumptech.glide.c_2.B(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
                return new HttpResponse(500, null, 0L);
            } catch (EncodingException | IOException e2) {
                com.bumptech.glide.c_2.B(e2, "CctTransportBackend", "Couldn't encode request, returning with 400");
                return new HttpResponse(400, null, 0L);
            }
            // Failures from here on are not mapped to a status code. They reach the outer catch
            // and are rethrown.
            int responseCode = httpURLConnection.getResponseCode();
            String statusTag = com.bumptech.glide.c_2.N("CctTransportBackend");
            if (Log.isLoggable(statusTag, 4)) {
                Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
            }
            com.bumptech.glide.c_2.z("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
            com.bumptech.glide.c_2.z("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
            // 308 is not in this list, so it is returned like any other non-200 code, with no URL.
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                return new HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
            }
            if (responseCode != 200) {
                return new HttpResponse(responseCode, null, 0L);
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            try {
                // The body is unzipped only when the server declares gzip. When it does not, both
                // variables point to the same stream.
                InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gZIPInputStream));
                    HttpResponse response = new HttpResponse(responseCode, null, LogResponse.fromJson(bufferedReader).nextRequestMillis);
                    if (gZIPInputStream != null) {
                        gZIPInputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return response;
                } catch (Throwable th) {
                    if (gZIPInputStream != null) {
                        try {
                            gZIPInputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
            } catch (Throwable th3) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
        } catch (Throwable th9) {
            // Any throwable, including checked ones such as IOException, is rethrown unchanged.
            throw sneakyThrow(th9);
        }
    }

    /**
     * Stores the selection on the fragment and sets its buttons. An empty selection on a passable
     * question hides next (4, INVISIBLE) and shows skip (0, VISIBLE). An empty selection on a
     * question that cannot be passed only disables next. A non-empty selection hides skip and
     * shows and enables next.
     */
    public void updateItems(ArrayList arrayList) {
        switch (this.mode) {
            case 2:
                QuestionFragment questionFragment = (QuestionFragment) this.target;
                questionFragment.selectedAnswers = arrayList;
                if (arrayList.isEmpty()) {
                    if (questionFragment.question.getCanPass()) {
                        questionFragment.nextButton.setVisibility(4);
                        questionFragment.skipButton.setVisibility(0);
                        return;
                    }
                    questionFragment.nextButton.setEnabled(false);
                    return;
                }
                questionFragment.skipButton.setVisibility(4);
                questionFragment.nextButton.setVisibility(0);
                questionFragment.nextButton.setEnabled(true);
                return;
            case 3:
                MultiQuestionFragment multiQuestionFragment = (MultiQuestionFragment) this.target;
                multiQuestionFragment.selectedAnswers = arrayList;
                if (arrayList.isEmpty()) {
                    if (multiQuestionFragment.question.getCanPass()) {
                        multiQuestionFragment.nextButton.setVisibility(4);
                        multiQuestionFragment.skipButton.setVisibility(0);
                        return;
                    }
                    multiQuestionFragment.nextButton.setEnabled(false);
                    return;
                }
                multiQuestionFragment.skipButton.setVisibility(4);
                multiQuestionFragment.nextButton.setVisibility(0);
                multiQuestionFragment.nextButton.setEnabled(true);
                return;
            case 4:
                OptionQuestionFragment optionQuestionFragment = (OptionQuestionFragment) this.target;
                optionQuestionFragment.selectedAnswers = arrayList;
                if (arrayList.isEmpty()) {
                    if (optionQuestionFragment.question.getCanPass()) {
                        optionQuestionFragment.nextButton.setVisibility(4);
                        optionQuestionFragment.skipButton.setVisibility(0);
                        return;
                    }
                    optionQuestionFragment.nextButton.setEnabled(false);
                    return;
                }
                optionQuestionFragment.skipButton.setVisibility(4);
                optionQuestionFragment.nextButton.setVisibility(0);
                optionQuestionFragment.nextButton.setEnabled(true);
                return;
            case 5:
                SearchQuestionFragment searchQuestionFragment = (SearchQuestionFragment) this.target;
                List<NutritionalAnswer> list = searchQuestionFragment.answers;
                searchQuestionFragment.selectedAnswers = arrayList;
                int size = arrayList.size();
                // Marks the entry in answers that has the same key as each selected item. Every
                // selected key must exist in answers; otherwise nutritionalAnswer stays null and
                // setSelected throws NullPointerException.
                for (int i = 0; i < size; i++) {
                    String answerKey = ((NutritionalAnswer) arrayList.get(i)).getAnswerKey();
                    NutritionalAnswer nutritionalAnswer = null;
                    for (NutritionalAnswer candidate : list) {
                        if (candidate.getAnswerKey().equals(answerKey)) {
                            nutritionalAnswer = candidate;
                            break;
                        }
                    }
                    nutritionalAnswer.setSelected(Boolean.TRUE);
                }
                if (searchQuestionFragment.selectedAnswers.isEmpty()) {
                    if (searchQuestionFragment.question.getCanPass()) {
                        searchQuestionFragment.nextButton.setVisibility(4);
                        searchQuestionFragment.skipButton.setVisibility(0);
                    } else {
                        searchQuestionFragment.nextButton.setEnabled(false);
                    }
                } else {
                    searchQuestionFragment.skipButton.setVisibility(4);
                    searchQuestionFragment.nextButton.setVisibility(0);
                    searchQuestionFragment.nextButton.setEnabled(true);
                }
                // When search text is present, the adapter is pointed back at the full answers
                // list and notified, so the filtered view is replaced.
                if (!searchQuestionFragment.searchField.getText().toString().isEmpty()) {
                    com.bumptech.glide.e_2.z(searchQuestionFragment.getActivity());
                    searchQuestionFragment.searchField.clearFocus();
                    AnswerAdapter2 answerAdapter2 = searchQuestionFragment.adapter;
                    answerAdapter2.answers = list;
                    answerAdapter2.notifyDataSetChanged();
                    searchQuestionFragment.searchField.setText("");
                }
                searchQuestionFragment.searchField.setText("");
                return;
            // Modes 0 and 1 also land here.
            default:
                ListQuestionFragment listQuestionFragment = (ListQuestionFragment) this.target;
                listQuestionFragment.selectedAnswers = arrayList;
                if (arrayList.isEmpty()) {
                    if (listQuestionFragment.question.getCanPass()) {
                        listQuestionFragment.nextButton.setVisibility(4);
                        listQuestionFragment.skipButton.setVisibility(0);
                        return;
                    }
                    listQuestionFragment.nextButton.setEnabled(false);
                    return;
                }
                listQuestionFragment.skipButton.setVisibility(4);
                listQuestionFragment.nextButton.setVisibility(0);
                listQuestionFragment.nextButton.setEnabled(true);
                return;
        }
    }

    @Override // com.pelrolor.ixdato.api.model.shoplist.IngredientClickListener
    public void onItemClick(View view, Ingredient ingredient) {
        // Ignores mode. The work is handed to the database's query executor rather than run
        // inline.
        ShopListViewModel shopListViewModel = ((ShopListFragment) this.target).viewModel;
        ((AppExecutor) shopListViewModel.database.getQueryExecutor()).execute(new ActionRunnable(23, shopListViewModel, ingredient));
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
