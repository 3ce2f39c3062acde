/*
 * Converts an ad auto-strategy protobuf response into a Catalog and turns a Catalog back into a
 * text summary. fromResponse puts the regular strategy list into pages and the v2 list into
 * sections. Each strategy becomes a Document, its tables become Reports, and each table's details
 * become Metrics. summarize reads both lists back, counts them and appends each listed Document's
 * author.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class AdStrategyConverter {

    /**
     * 将 Catalog 对象转换为字符串摘要
     */
    public static String summarize(Catalog source) {
        ArrayList<Catalog.Document> pages = source.getPages();
        ArrayList<Catalog.Document> sections = source.getSections();
        // 构建字符串
        StringBuilder builder = new StringBuilder();
        String sectionTitle = "";
        List<Catalog.Document> allSections = new ArrayList<>();
        // A null pages list counts as 0, so the title stays empty and the sections branch below
        // runs.
        int size_pages = pages != null ? pages.size() : 0;
        if (size_pages > 0) {
            sectionTitle = StringDecryptor.decrypt("");
            allSections.addAll(pages);
        }


        // total adds both list sizes, whichever list ends up printed; e.g. 2 pages and 3 sections
        // give 5, with a null list counting as 0.
        int total = size_pages + (sections != null ? sections.size() : 0);

        // Sections are listed whenever there are no pages, and when pages exist only if their
        // decrypted title is empty.
        if (TextUtils.isEmpty(sectionTitle)) {
            sectionTitle = StringDecryptor.decrypt("");
            if (sections != null) {
                allSections.addAll(sections);
            }
        }

        builder.append(sectionTitle);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(total);
        builder.append(StringDecryptor.decrypt(""));

        // With total 0 the whole item block, including its opening and closing text, is left out.
        if (total > 0) {
            builder.append(StringDecryptor.decrypt(""));
            for (Catalog.Document data : allSections) {
                builder.append(data.getAuthor());
                builder.append(StringDecryptor.decrypt(""));
            }
            builder.append(StringDecryptor.decrypt(""));
        }

        return builder.toString();
    }

    /**
     * 将返回的信息转换为自定义 Catalog 结构
     */
    public static Catalog fromResponse(AdAutoStrategyProto.AdAutoStrategyResponse response) {
        Catalog result = new Catalog();
        // Pages are set on the result before being filled, using the same field mapping as
        // convertStrategy.
        List<AdAutoStrategyProto.AdAutoStrategy> strategies = response.getAutoStrategiesList();
        if (strategies != null) {
            ArrayList<Catalog.Document> data = new ArrayList<>();
            result.setPages(data);

            for (AdAutoStrategyProto.AdAutoStrategy item : strategies) {
                Catalog.Document section = new Catalog.Document();
                section.setAuthor(item.getAutoStrategyId());
                section.setRevision(item.getAdPositionType());
                // 解析 tables 列表
                section.setReports(convertTables(item.getAdAutoStrategyTablesList()));
                data.add(section);
            }
        }


        // Sections stay unset rather than empty when the v2 list is null, as pages do above.
        List<AdAutoStrategyProto.AdAutoStrategy> auto_v2_strategies = response.getAutoV2StrategiesList();
        if (auto_v2_strategies != null) {
            ArrayList<Catalog.Document> data2 = new ArrayList<>();
            result.setSections(data2);

            for (AdAutoStrategyProto.AdAutoStrategy strategy : auto_v2_strategies) {
                Catalog.Document convert1 = convertStrategy(strategy);
                data2.add(convert1);
            }
        }

        return result;
    }

    /**
     * The strategy id becomes the author and the position type becomes the revision; reports may
     * be null when there are no tables.
     */
    public static Catalog.Document convertStrategy(AdAutoStrategyProto.AdAutoStrategy item) {
        Catalog.Document section = new Catalog.Document();
        section.setAuthor(item.getAutoStrategyId());
        section.setRevision(item.getAdPositionType());

        section.setReports(convertTables(item.getAdAutoStrategyTablesList()));
        return section;
    }

    /**
     * Returns null, not an empty list, for null or empty input.
     */
    private static ArrayList<Catalog.Metrics> convertDetails(List<AdAutoStrategyProto.AdAutoStrategyDetail> details) {
        ArrayList<Catalog.Metrics> documents = null;
        if (details != null && details.size() > 0) {
            documents = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail detail : details) {
                Catalog.Metrics document = new Catalog.Metrics();
                // Both eCPM gap bounds are cast to int, so anything an int cannot hold is lost;
                // ordinate and probability are copied unchanged.
                document.setRows((int) detail.getEcpmGapHigh());
                document.setDepth((int) detail.getEcpmGapLow());
                document.setCols(detail.getOrdinate());
                document.setRatio(detail.getProbability());
                documents.add(document);
            }

        }
        return documents;
    }


    /**
     * Returns null for null or empty input; high and low bid prices are cast to int as version and
     * weight.
     */
    private static ArrayList<Catalog.Report> convertTables(List<AdAutoStrategyProto.AdAutoStrategyTable> tables) {
        ArrayList<Catalog.Report> list = null;
        if (tables != null && tables.size() > 0) {
            list = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable table : tables) {
                Catalog.Report document = new Catalog.Report();
                document.setTotal(table.getAbscissa());
                document.setVersion((int) table.getBidPriceHigh());
                document.setWeight((int) table.getBidPriceLow());

                document.setItems(convertDetails(table.getAutoStrategyDetailsList()));

                document.setTags(table.getAdPlatformsList_2());
                list.add(document);
            }
        }
        return list;
    }


}
